/*
 * Stand-alone static helpers with no flow running between most of them: they read parcels, combine
 * and tint drawables, extend state arrays, check tracing through reflection, find tagged data in a
 * mapped buffer, set outline paths by API level, build CMAC functions with a fallback, fill
 * MediaFormat keys and resolve browser intents. The only state they share is the reflection cache
 * that isTracingEnabled fills on its first call below API 29. The instance method enqueue expects
 * the object itself to be a WorkManagerImpl.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Trace;
import android.util.Log;
import android.view.Gravity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;

// Library members cut out of CompatHelper.java (CONVENTIONS rule 8); this file stays out of the build.
public abstract class CompatHelper implements ResultDispatcher, PseudoRandomFunction {

    public static boolean isTaggedFieldLookedUp;
    public static boolean tagFieldLookedUp;
    public static boolean tagFieldAltLookedUp;
    public static boolean traceClassLookedUp;
    public static Method beginSectionMethod;
    public static long appTraceTag;
    public static Method endSectionMethod;
    public static Field tagFieldAlt;
    public static Field isTaggedField;
    /**
     * isTracingEnabled caches this, together with appTraceTag, so the lookup runs once. If the
     * lookup throws, this stays null and the lookup is tried again on the next call.
     */
    public static Method isTagEnabledMethod;
    public static Field tagField;
    public static Class traceClass;

    public static final int UNSET = 0;

    public static final LongFlag EXPERIMENT_ID_PARAM = new LongFlag(
            "gads:pan:experiment_id", 4, "");

    public static final LruCache LRU_CACHE = new LruCache(15);
    public static final ObjectPool OBJECT_POOL = new ObjectPool(12);

    public CompatHelper() {}

    public CompatHelper(int ignored) {}

    /**
     * The parcel holds an int flag before the object. A zero means null was written, and nothing
     * more is read. Any other value lets the creator read the object that follows.
     */
    public static Object readParcelableOrNull(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }

    /**
     * Centres overlay over base at the given size. A -1 width or height falls back to the
     * overlay's intrinsic size, then to base's. A size larger than base in either dimension is
     * shrunk to fit inside base, keeping its aspect ratio.
     */
    public static Drawable layerWithSize(Drawable base, Drawable overlay, int width, int height) {
        // When either drawable is null, the other one is returned unchanged and no layer is built.
        if (base == null) {
            return overlay;
        } else if (overlay == null) {
            return base;
        }
        if (width == -1) {
            width = overlay.getIntrinsicWidth();
            if (width == -1) {
                width = base.getIntrinsicWidth();
            }
        }
        if (height == -1) {
            height = overlay.getIntrinsicHeight();
            if (height == -1) {
                height = base.getIntrinsicHeight();
            }
        }
        // Example: base 100x50 and a requested 200x100 give ratio 2.0. That is >= base's 2.0, so
        // width becomes 100 and height 100/2 = 50.
        if (width > base.getIntrinsicWidth() || height > base.getIntrinsicHeight()) {
            float ratio = (float) width / (float) height;
            if (ratio >= (float) base.getIntrinsicWidth() / (float) base.getIntrinsicHeight()) {
                width = base.getIntrinsicWidth();
                height = (int) ((float) width / ratio);
            } else {
                height = base.getIntrinsicHeight();
                width = (int) ((float) height * ratio);
            }
        }
        LayerDrawable layered = new LayerDrawable(new Drawable[]{base, overlay});
        layered.setLayerSize(1, width, height);
        layered.setLayerGravity(1, Gravity.CENTER);
        return layered;
    }

    /**
     * The drawable is mutated only when a tint is given, so otherwise its state stays shared. A
     * null mode keeps the drawable's current tint mode.
     */
    public static Drawable applyTint(Drawable drawable, ColorStateList tint, PorterDuff.Mode mode) {
        if (drawable == null) return null;
        if (tint != null) {
            drawable = drawable.mutate();
            drawable.setTintList(tint);
            if (mode != null) {
                drawable.setTintMode(mode);
            }
        }
        return drawable;
    }

    /**
     * A 0 entry counts as a free slot. If state_checked appears before any zero, the array comes
     * back as it is. Otherwise the first zero is replaced in a copy, or, with no zero at all, a
     * copy one longer gets state_checked at the end. Example: {a, 0, 0} becomes {a, checked, 0}.
     */
    public static int[] addCheckedState(int[] states) {
        for (int i = 0; i < states.length; i++) {
            if (states[i] == android.R.attr.state_checked) {
                return states;
            }
            if (states[i] == 0) {
                int[] result = states.clone();
                result[i] = android.R.attr.state_checked;
                return result;
            }
        }
        int[] result = Arrays.copyOf(states, states.length + 1);
        result[states.length] = android.R.attr.state_checked;
        return result;
    }

    /**
     * Copies the source's id and generation into a new record. A null source throws before any
     * field is read.
     */
    public static final RequestRecord createSnapshot(RequestSource source) {
        if (source == null) {
            throw new NullPointerException();
        }
        return new RequestRecord(source.id, source.generation);
    }

    /**
     * A ColorDrawable gives a single-colour list, and from API 29 a ColorStateListDrawable gives
     * its own list. Any other drawable, or a ColorStateListDrawable below API 29, yields null.
     */
    public static ColorStateList getDrawableColorStateList(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        }
        if (Build.VERSION.SDK_INT >= 29 && DrawableApi29.isColorStateListDrawable(drawable)) {
            return DrawableApi29.getColorStateList(DrawableApi29.asColorStateListDrawable(drawable));
        }
        return null;
    }

    public static WorkManagerImpl getInstance(Context context) {
        // The getClass() call only forces a NullPointerException for a null context before the
        // lookup.
        context.getClass();
        return WorkManagerImpl.fromContext(context);
    }

    /**
     * An InvocationTargetException means the reflected method itself threw, so its cause is
     * rethrown, wrapped unless it already is a RuntimeException. Any other exception, such as a
     * failed lookup, is only logged.
     */
    public static void logReflectionError(String method, Exception e) {
        if (e instanceof InvocationTargetException) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        }
        Log.v("Trace", "Unable to call " + method + " via reflection", e);
    }

    public static boolean isTracingEnabled() {
        if (Build.VERSION.SDK_INT >= 29) {
            return TraceCompat.isEnabled();
        }
        // Below API 29, isTagEnabled is called through reflection with the TRACE_TAG_APP value. A
        // lookup failure reads as tracing off, while an exception thrown by the invoked method is
        // rethrown by logReflectionError, so false is never reached in that case.
        try {
            if (isTagEnabledMethod == null) {
                appTraceTag = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", long.class);
            }
            return (Boolean) isTagEnabledMethod.invoke(null, appTraceTag);
        } catch (Exception e) {
            logReflectionError("isTagEnabled", e);
            return false;
        }
    }

    /**
     * Works on a duplicate, so the caller's buffer keeps its position and byte order. Failing to
     * find either tag, or meeting more than 100 records, logs an error and returns null.
     */
    public static MetadataReader parseMetadata(MappedByteBuffer buffer) {
        ByteBuffer copy = buffer.duplicate();
        copy.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) copy).position(copy.position() + 4);
        // After 4 skipped bytes, the record count is read as an unsigned 16-bit value. Any count
        // above 100 is refused outright.
        int count = copy.getShort() & 0xFFFF;
        if (count <= 100) {
            ((Buffer) copy).position(copy.position() + 6);
            long sectionOffset = -1L;
            // Each record is 16 bytes: a tag, 4 skipped bytes, an unsigned 32-bit offset and 4
            // more skipped bytes. The first record whose tag matches ends the scan.
            for (int i = 0; i < count; i++) {
                int tag = copy.getInt();
                ((Buffer) copy).position(copy.position() + 4);
                long offset = copy.getInt() & 0xFFFFFFFFL;
                ((Buffer) copy).position(copy.position() + 4);
                if (1835365473 == tag) {
                    sectionOffset = offset;
                    break;
                }
            }
            if (sectionOffset != -1L) {
                // The stored offset counts from the buffer's start, so the position moves by its
                // difference from the current one. Past 12 more bytes comes an unsigned count of
                // entries.
                int distance = (int) (sectionOffset - copy.position());
                ((Buffer) copy).position(copy.position() + distance);
                ((Buffer) copy).position(copy.position() + 12);
                long entryCount = copy.getInt() & 0xFFFFFFFFL;
                // Entries are 12 bytes: a tag, an offset relative to the section, and an ignored
                // int. On a match, the data is read little-endian. Its first int gives the
                // distance to the table start, that table's first int is subtracted from the start
                // to find the vtable, and the vtable's first short is its size.
                for (int i = 0; i < entryCount; i++) {
                    int entryTag = copy.getInt();
                    long entryOffset = copy.getInt() & 0xFFFFFFFFL;
                    copy.getInt();
                    if (1164798569 == entryTag || 1701669481 == entryTag) {
                        ((Buffer) copy).position((int) (entryOffset + sectionOffset));
                        MetadataReader reader = new MetadataReader();
                        copy.order(ByteOrder.LITTLE_ENDIAN);
                        int headerSize = copy.getInt(copy.position());
                        int dataStart = copy.position() + headerSize;
                        reader.buffer = copy;
                        reader.tablePosition = dataStart;
                        int dataOffset = copy.getInt(dataStart);
                        reader.vtableStart = dataStart - dataOffset;
                        reader.vtableSize = copy.getShort(reader.vtableStart);
                        return reader;
                    }
                }
            }
        }
        Logger2.reportError("Cannot read metadata.");
        return null;
    }

    /**
     * A CompletedFailure is turned into the failure object built from its cause, and any other
     * value passes through unchanged.
     */
    public static final Object unwrapValue(Object value) {
        return value instanceof CompletedFailure ? AdsUtil.createFailure(((CompletedFailure) value).cause) : value;
    }

    public static void setOutlinePath(Outline outline, Path path) {
        // From API 30 the path goes to OutlinePathSetter with no convexity check. On API 29 the
        // convex setter is tried, and an IllegalArgumentException is dropped, leaving the outline
        // unchanged. Older versions set the path only when it is convex.
        if (Build.VERSION.SDK_INT >= 30) {
            OutlinePathSetter.setPath(outline, path);
            return;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                ConvexOutlineSetter.setConvexPath(outline, path);
                return;
            } catch (IllegalArgumentException ignored) {
                return;
            }
        }
        if (path.isConvex()) {
            ConvexOutlineSetter.setConvexPath(outline, path);
        }
    }

    /**
     * Keeps at most the first 127 chars, so a 200-char string returns chars 0 to 126.
     */
    public static String truncateTo127(String input) {
        if (input.length() <= 127) {
            return input;
        }
        return input.substring(0, 127);
    }

    public static byte toByteExact(long value) {
        // The shift leaves zero only for 0 to 255, because a negative keeps its sign bits after
        // it. For example, 200 passes and is cast to the byte -56.
        Preconditions.checkArgument(value >> 8 == 0L, "out of range: %s", value);
        return (byte) ((int) value);
    }

    /**
     * Key i comes from StringConcat with an empty prefix and the index, in a builder sized for the
     * index's digits plus 4. Each byte array is wrapped, not copied, into the format.
     */
    public static void setByteBuffers(MediaFormat format, List list) {
        for (int i = 0; i < list.size(); i++) {
            int length = String.valueOf(i).length();
            String key = StringConcat.build(new StringBuilder(length + 4), "", i);
            format.setByteBuffer(key, ByteBuffer.wrap((byte[]) list.get(i)));
        }
    }

    /**
     * A fallback function is built from the key bytes first. If an OpenSSL provider exists and
     * offers AESCMAC, the fallback is paired with an OutputHolder for that provider; otherwise the
     * fallback alone is returned.
     */
    public static PseudoRandomFunction createAesCmac(CmacKey params) {
        TextFilterConfig config = params.config;
        PairFallback fallback = new PairFallback(((TransformationMethodWrapper) config.keyData).toByteArray());
        try {
            Provider provider = ToolUtils.getOpenSslProvider();
            if (provider == null) {
                throw new GeneralSecurityException("Conscrypt not available");
            }
            // The Mac is discarded. This call only checks that the provider offers AESCMAC, and
            // throws GeneralSecurityException when it does not.
            Mac.getInstance("AESCMAC", provider);
            OutputHolder holder = new OutputHolder(((TransformationMethodWrapper) config.keyData).toByteArray(), provider);
            return new TaskHolder(fallback, 18, holder);
        } catch (GeneralSecurityException ignored) {
            return fallback;
        }
    }

    public static void putIntegerIfValid(MediaFormat format, String key, int value) {
        // A -1 marks an absent value, so that key is left unset in the format.
        if (value != -1) {
            format.setInteger(key, value);
        }
    }

    public static WebClientFactory createClient(Context context) throws ClientException {
        try {
            // Any exception from creating the client is wrapped in ClientException, so callers
            // catch a single checked type.
            return WebClientFactory.create(context, WebClientFactory.defaultOptions);
        } catch (Exception error) {
            throw new ClientException(error);
        }
    }

    /**
     * Adds every activity matching the intent to resolveInfos. It returns the default resolution
     * only when that activity's class name appears in the list, and null otherwise. A null
     * PackageManager returns null and leaves the list untouched. Any Throwable, including one from
     * adding a null list, is reported, and whatever was found by then is returned.
     */
    public static final ResolveInfo getDefaultBrowserResolver(Intent intent, ArrayList resolveInfos, Context context) {
        ResolveInfo defaultBrowserInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return null;
            }
            List infos = packageManager.queryIntentActivities(intent, 65536);
            ResolveInfo queryIntentActivity = packageManager.resolveActivity(intent, 65536);
            if (!(infos == null || queryIntentActivity == null)) {
                for (int i = 0; i < infos.size(); i++) {
                    ResolveInfo info = (ResolveInfo) infos.get(i);
                    if (queryIntentActivity.activityInfo.name.equals(info.activityInfo.name)) {
                        defaultBrowserInfo = queryIntentActivity;
                        break;
                    }
                }
            }
            resolveInfos.addAll(infos);
            return defaultBrowserInfo;
        } catch (Throwable th) {
            AppGlobals.instance.exceptionReporter.reportException("OpenSystemBrowserHandler.getDefaultBrowserResolverForIntent", th);
            return defaultBrowserInfo;
        }
    }

    public static final Intent withResolvedComponent(Intent intent, ResolveInfo resolveInfo) {
        // The copy keeps the caller's intent without an explicit component, and only the copy
        // targets the resolved package and class.
        Intent copySource = new Intent(intent);
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        copySource.setClassName(activityInfo.packageName, activityInfo.name);
        return copySource;
    }

    public void enqueue(WorkRequestList requests) {
        if (requests == null) throw new NullPointerException();
        // The list is built from the single request group. The cast below needs this object to be
        // a WorkManagerImpl, and an empty list only logs a warning and enqueues nothing.
        List requestList = SizeToolBase.singletonListOf(requests);
        WorkManagerImpl workManager = (WorkManagerImpl) this;
        if (!requestList.isEmpty()) {
            new EnqueueRunnable(workManager, null, 2, requestList, 0).enqueue();
            return;
        }
        Logger2.reportWarning("enqueue needs at least one WorkRequest.");
    }

    public abstract void dispatch(DispatchItem item);
    public abstract void onResult(Object result);
}
