/*
 * Builds JSON signal objects that describe an ad view's place on screen, its asset views, clicks,
 * lock-screen state and display size, with pixel values turned into dp by
 * DpConverter.INSTANCE.helper. Boolean and integer switches in FlagRegistry.INSTANCE.values, keyed
 * by AdsFlagKeys, decide which optional signals are added and which paths some helpers take. Other
 * helpers keep request counters and signal blobs in the offline_signal_statistics and
 * offline_signal_contents SQLite tables, read variable-length fields through a BitReader, and turn
 * stored integer codes into the codes other APIs expect. A last group rebuilds objects from
 * ObjectInputStream bytes and fetches an OAuth token over Play services. Checked exceptions are
 * rethrown unchecked through rethrow, so callers see them although no throws clause names them.
 */
package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.auth.TokenData;
import com.google.android.gms.common.GooglePlayServicesIncorrectManifestValueException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

// Library members cut out of AdsUtil.java (CONVENTIONS rule 8); this file stays out of the build.
public abstract class AdsUtil {

    /**
     * Writes each byte as printable ASCII with C-style escapes: named escapes for backslash,
     * quotes and the usual control characters, and three octal digits for any other byte. The
     * builder starts at the input length, so a run of plain text needs no resizing.
     */
    public static String escapeBytes(ByteSequence bytes) {
        StringBuilder builder = new StringBuilder(bytes.length());
        for (int i = 0; i < bytes.length(); i++) {
            byte b = bytes.byteAt(i);
            switch (b) {
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '"':
                    builder.append("\\\"");
                    break;
                case '\f':
                    builder.append("\\f");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                case '\013':
                    builder.append("\\v");
                    break;
                case '\007':
                    builder.append("\\a");
                    break;
                case '\b':
                    builder.append("\\b");
                    break;
                default:
                    // A byte is signed, so values 128 to 255 arrive as negatives and fail the b <
                    // 32 test along with the other control bytes; 127 is the only byte caught by b
                    // > 126.
                    if (b < 32 || b > 126) {
                        builder.append('\\');
                        // The three digits are the octal form of the low eight bits, since >>> on
                        // the sign-extended int still leaves bits 6 and 7 of the byte in place.
                        // For 0xE9 (-23): (0xE9 >> 6) & 3 = 3, (0xE9 >> 3) & 7 = 5, 0xE9 & 7 = 1,
                        // giving \351, which is octal 233.
                        builder.append(((char) (((b >>> 6) & 0x3) + 48)));
                        builder.append(((char) (((b >>> 3) & 0x7) + 48)));
                        builder.append(((char) ((b & 0x7) + 48)));
                    } else {
                        // Printable bytes from 32 to 126 are copied as they are, so the output
                        // stays one char per byte.
                        builder.append((char) b);
                    }
                    break;
            }
        }
        return builder.toString();
    }

    public abstract boolean canMerge(ListenableTask t, TaskEdge e1, TaskEdge e2);

    public abstract ThreadOwner getFirstNode(ListenableTask t);

    public abstract TaskEdge getSecondNode(ListenableTask t);

    public abstract void onRunError(ThreadOwner owner, Thread thread);

    public abstract void onTransition(ThreadOwner from, ThreadOwner to);

    public static final Object lock = new Object();

    public abstract boolean canTransition(TransitionPolicy policy, ThreadOwner from, ThreadOwner to);


    public abstract boolean matchesValue(TransitionPolicy policy, Object value, Object state);

    /**
     * True when the size gate flag is off, when the override flag is on, or when the given value
     * is at or below the fixed limit. Any of the three is enough, and the flags are read in that
     * order.
     */
    public static boolean shouldUseFeature(int featureFlag) {
        return (!(Boolean) FlagRegistry.INSTANCE.values.get(AdsFlagKeys.SIZE_GATE_ENABLED)
                || (Boolean) FlagRegistry.INSTANCE.values.get(AdsFlagKeys.SIZE_GATE_OVERRIDE)
                || featureFlag <= 15299999);
    }

    /**
     * The mapping rests on the enum's declaration order, not on its names, so reordering
     * HashAlgorithm changes the result. An ordinal past 4 is reported as a
     * GeneralSecurityException instead of a default name.
     */
    public static String getHashAlgorithmName(
            HashAlgorithm algorithm) throws GeneralSecurityException {
        switch (algorithm.ordinal()) {
            case 0:
                return "SHA-1";
            case 1:
                return "SHA-224";
            case 2:
                return "SHA-256";
            case 3:
                return "SHA-384";
            case 4:
                return "SHA-512";
            default:
                throw new GeneralSecurityException("Unsupported hash " + algorithm.toString());
        }
    }

    /**
     * Returns an empty object for a null view. Otherwise it adds the frame and visible bounds, the
     * template type and the flag-gated layout and alpha signals, each group in its own try so a
     * failure in one still leaves the others.
     */
    public static JSONObject buildViewSignals(Context context, View view) {
        JSONObject signals = new JSONObject();
        if (view != null) {
            try {
                DisplayHelper displayHelper = DpConverter.INSTANCE.helper;
                int[] viewLocation = new int[2];
                view.getLocationOnScreen(viewLocation);
                // Starts from the view's own measured size and, walking up the ancestors, keeps
                // the smallest width and height seen. A 400x300 view inside a 360x600 parent
                // reports 360x300.
                int[] maximumViewSize = new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
                // The loop ends at the first ancestor that is not a ViewGroup, such as the root's
                // ViewRootImpl, so getMeasuredWidth is only called on real views.
                for (ViewParent v = view.getParent(); v instanceof ViewGroup; v = v.getParent()) {
                    ViewGroup viewGroup = (ViewGroup) v;
                    maximumViewSize[0] = Math.min(viewGroup.getMeasuredWidth(), maximumViewSize[0]);
                    maximumViewSize[1] = Math.min(viewGroup.getMeasuredHeight(), maximumViewSize[1]);
                }
                JSONObject rectSignals = new JSONObject();
                rectSignals.put("width", displayHelper.toDp(context, view.getMeasuredWidth()));
                rectSignals.put("height", displayHelper.toDp(context, view.getMeasuredHeight()));
                rectSignals.put("x", displayHelper.toDp(context, viewLocation[0]));
                rectSignals.put("y", displayHelper.toDp(context, viewLocation[1]));
                rectSignals.put(
                        "maximum_visible_width", displayHelper.toDp(context, maximumViewSize[0]));
                rectSignals.put(
                        "maximum_visible_height", displayHelper.toDp(context, maximumViewSize[1]));
                rectSignals.put("relative_to", "window");
                signals.put("frame", rectSignals);
                Rect visibleRect = new Rect();
                JSONObject visibleBoundsSignals;
                // getGlobalVisibleRect returns false when no part of the view is visible. Then a
                // zero-size box at the view's on-screen position is used, so visible_bounds is
                // always present once the frame was built.
                if (view.getGlobalVisibleRect(visibleRect)) {
                    visibleBoundsSignals = buildRectSignals(context, visibleRect);
                } else {
                    visibleBoundsSignals = new JSONObject();
                    visibleBoundsSignals.put("width", 0);
                    visibleBoundsSignals.put("height", 0);
                    visibleBoundsSignals.put("x", displayHelper.toDp(context, viewLocation[0]));
                    visibleBoundsSignals.put("y", displayHelper.toDp(context, viewLocation[1]));
                    visibleBoundsSignals.put("relative_to", "window");
                }
                signals.put("visible_bounds", visibleBoundsSignals);
            } catch (Exception e) {
                LogUtil.info("Unable to get native ad view bounding box");
            }
            // The template type is found by reflection on the direct parent. A parent without
            // getTemplateTypeName leaves the name empty, and the switch below then writes type 0.
            ViewParent parentView = view.getParent();
            String templateTypeName = "";
            if (parentView != null) {
                try {
                    Method getTemplateTypeName = parentView
                            .getClass()
                            .getMethod("getTemplateTypeName");
                    templateTypeName = (String) getTemplateTypeName.invoke(parentView);
                } catch (NoSuchMethodException e) { }
                catch (SecurityException | IllegalAccessException | InvocationTargetException e) {
                    LogUtil.error("Cannot access method getTemplateTypeName: ", e);
                }
            }
            // "small_template" maps to 1, "medium_template" to 2, and any other name, the empty
            // one included, to 0.
            try {
                switch (templateTypeName) {
                    case "small_template":
                        signals.put("native_template_type", 1);
                        break;
                    case "medium_template":
                        signals.put("native_template_type", 2);
                        break;
                    default:
                        signals.put("native_template_type", 0);
                        break;
                }
            } catch (JSONException e) {
                LogUtil.error("Could not log native template signal to JSON", e);
            }
            // toLayoutType minus one gives WRAP_CONTENT 3, MATCH_PARENT 2 and any fixed size 1.
            // Views without layout params get no layout type signal at all.
            if ((Boolean) FlagRegistry.INSTANCE.values.get(AdsFlagKeys.VIEW_LAYOUT_TYPE_ENABLED)) {
                try {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams != null) {
                        signals.put(
                                "view_width_layout_type", toLayoutType(layoutParams.width) - 1);
                        signals.put(
                                "view_height_layout_type",
                                toLayoutType(layoutParams.height) - 1);
                    }
                } catch (Exception e) {
                    LogUtil.warn("Unable to get native ad view layout types");
                }
            }
            // Alpha is the view's own value from 0 to 1; the ancestors' alpha is not folded in.
            if ((Boolean) FlagRegistry.INSTANCE.values.get(AdsFlagKeys.ALPHA_ENABLED)) {
                try {
                    signals.put("alpha", view.getAlpha());
                } catch (JSONException e) {
                    LogUtil.error("Could not log container view alpha signal to JSON", e);
                }
            }
        }

        return signals;
    }

    /**
     * Reads the first row's value column for the statistic, or returns 0 when there is no row.
     * Statistic 2 returns 0 without querying the table. The cursor is closed here, so the caller
     * gets a plain int.
     */
    public static int getStatisticValue(SQLiteDatabase db, int statistic) {
        // The last successful request time is not read as an int statistic.
        if (statistic == 2) {
            return 0;
        }
        int value = 0;
        // queryStatistic maps the number to a statistic name; numbers past 2 all read
        // completed_requests.
        Cursor cursor = queryStatistic(db, statistic);
        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            value = cursor.getInt(
                    cursor.getColumnIndexOrThrow("value"));
        }
        cursor.close();
        return value;
    }

    /**
     * The scroll-container signals. Any exception is swallowed, so the caller may get an object
     * with none or only part of the keys.
     */
    public static JSONObject buildScrollViewSignals(View view) {
        JSONObject signals = new JSONObject();
        if (view != null) {
            try {
                // With the scroll-view flag on, the answer comes from ViewInspector.getScrollType,
                // where 0 means no scroll container; the two sub-flags decide whether the boolean,
                // the type, or both are written.
                if ((Boolean) FlagRegistry.INSTANCE.values.get(AdsFlagKeys.CONTAINED_IN_SCROLL_VIEW_ENABLED)) {
                    if ((Boolean) FlagRegistry.INSTANCE.values.get(AdsFlagKeys.CONTAINED_IN_SCROLL_VIEW_CHECK)) {
                        signals.put(
                                "contained_in_scroll_view",
                                ViewInspector.getScrollType(view) != 0);
                    }
                    if ((Boolean) FlagRegistry.INSTANCE.values.get(AdsFlagKeys.SCROLL_VIEW_TYPE_ENABLED)) {
                        signals.put(
                                "scroll_view_type",
                                ViewInspector.getScrollType(view));
                    }
                } else {
                    // Without the flag, only an AdapterView ancestor counts. The view is contained
                    // when that AdapterView can give a position for it, so a detached child still
                    // reports false.
                    ViewParent parentView = view.getParent();
                    while (parentView != null && !(parentView instanceof AdapterView)) {
                        parentView = parentView.getParent();
                    }
                    int adapterViewPosition = parentView == null
                            ? AdapterView.INVALID_POSITION
                            : ((AdapterView) parentView).getPositionForView(view);
                    signals.put(
                            "contained_in_scroll_view",
                            adapterViewPosition != AdapterView.INVALID_POSITION);
                }
            } catch (Exception e) { }
        }
        return signals;
    }

    /**
     * Appends the elements with the separator between them and none before the first or after the
     * last: a, b and c with ", " give "a, b, c". An empty iterator appends nothing.
     */
    public static final <T> void appendJoined(
            StringBuilder builder,
            Iterator<T> elements,
            String  separator
    ) {
        try {
            if (elements.hasNext()) {
                Object first = elements.next();
                // A null element throws NullPointerException, and the elements appended before it
                // stay in the builder.
                Objects.requireNonNull(first);
                ((Appendable) builder).append(first instanceof CharSequence ? (CharSequence) first : first.toString());
                while (elements.hasNext()) {
                    ((Appendable) builder).append(separator);
                    Object next = elements.next();
                    Objects.requireNonNull(next);
                    ((Appendable) builder).append(next instanceof CharSequence ? (CharSequence) next : next.toString());
                }
            }
        } catch (IOException theIOException) {
            // StringBuilder never throws IOException through Appendable, so this path only turns
            // the checked exception into an unchecked error.
            throw new AssertionError(theIOException);
        }
    }

    /**
     * Walks one header section without keeping any values: a 2-bit mode and then a list of
     * entries, so the reader ends at the first bit after the section.
     */
    public static void parseBitstream(BitReader bitReader) {
        int compression = bitReader.readBits(2);
        int yLengthBitDepth = 6;
        // Mode 0 has a fixed 6-bit body and no entry count.
        if (compression == 0) {
            bitReader.skipBits(6);
            return;
        }
        int xLengthBitCount = 5;
        // The count is 1 plus a 5/8/16-bit variable integer. When too few bits remain,
        // readVariableInt gives -1, so the count becomes 0 and no entries are read.
        int colorCount = 1 + readVariableInt(bitReader, 5, 8, 16);
        // Mode 1 entries are 7 bits each, so 3 entries skip 21 bits. Mode 3 stops after the count.
        if (compression == 1) {
            bitReader.skipBits(colorCount * 7);
            return;
        }
        if (compression == 2) {
            boolean isExtendedBitstream = bitReader.readBoolean();
            int channelScale = 5;
            // The extended flag widens the two length fields from 5 and 6 bits to 7 and 8 and
            // drops the factor of 5 applied to them.
            if (isExtendedBitstream) {
                channelScale = 1;
                yLengthBitDepth = 8;
                xLengthBitCount = 7;
            }
            for (int i = 0; i < colorCount; i++) {
                int value;
                // A set first bit marks a fixed 7-bit entry whose value counts as 0.
                boolean isAlpha = bitReader.readBoolean();
                if (isAlpha) {
                    bitReader.skipBits(7);
                    value = 0;
                } else {
                    // Code 3 adds an extra length field, with one more bit after it when that
                    // field is non-zero.
                    int huffmanCodingScheme = bitReader.readBits(2);
                    if (huffmanCodingScheme == 3) {
                        int x = bitReader.readBits(xLengthBitCount) * channelScale;
                        if (x != 0) {
                            bitReader.skipBit();
                        }
                    }
                    // The scaled value decides the rest. With the factor of 5, a raw 36 becomes
                    // 180, which needs no extra bit here.
                    value = bitReader.readBits(yLengthBitDepth) * channelScale;
                    if (value != 0 && value != 180) {
                        bitReader.skipBit();
                    }
                    bitReader.skipBit();
                }
                // For values other than 0 and 180, a set bit advances the counter past the next
                // entry as well.
                if (value != 0 && value != 180 && bitReader.readBoolean()) {
                    i++;
                }
            }
        }
    }

    /**
     * Reports whether the view may show over the lock screen and whether the keyguard is locked. A
     * null context or a missing KeyguardManager counts as unlocked.
     */
    public static JSONObject buildLockScreenSignals(Context context, View view) {
        JSONObject signals = new JSONObject();
        if (view != null) {
            try {
                signals.put("can_show_on_lock_screen", ViewInspector.canShowOnLockScreen(view));
                boolean isKeyguardLocked = false;
                if (context != null) {
                    // The instanceof test covers both a null service and a service of another
                    // type.
                    Object kgm = context.getSystemService(Context.KEYGUARD_SERVICE);
                    KeyguardManager keyguardManager =
                            kgm != null && kgm instanceof KeyguardManager
                                    ? (KeyguardManager) kgm
                                    : null;
                    if (keyguardManager != null && keyguardManager.isKeyguardLocked()) {
                        isKeyguardLocked = true;
                    }
                }
                signals.put("is_keyguard_locked", isKeyguardLocked);
            } catch (JSONException e) {
                LogUtil.info("Unable to get lock screen information");
            }
        }
        return signals;
    }

    /**
     * Keyed by asset id, builds per-asset frame, visible bounds, text and click signals. Positions
     * are relative to the container view, not the window. Returns an empty object when either the
     * map or the container is null.
     */
    public static JSONObject buildAssetViewsSignals(
            Context context,
            Map<String, WeakReference<View>> assetViews,
            Map<String, ?> clickableViews,
            View containerView,
            ImageView.ScaleType mediaScaleType
    ) {
        JSONObject signals = new JSONObject();
        // Both on-screen positions come from getLocationOnScreen, so their difference is the
        // asset's offset within the container: an asset at (120, 540) in a container at (100, 500)
        // reports x 20 and y 40 before the dp conversion.
        if (assetViews != null && containerView != null) {
            int[] containerLocation = new int[2];
            containerView.getLocationOnScreen(containerLocation);
            for (Map.Entry<String, WeakReference<View>> entry : assetViews.entrySet()) {
                // Entries whose views have already been cleared from the weak references are left
                // out of the result.
                View asset = (entry.getValue()).get();
                if (asset != null) {
                    int[] assetLocation = new int[2];
                    asset.getLocationOnScreen(assetLocation);
                    JSONObject assetSignals = new JSONObject();
                    JSONObject frameSignals = new JSONObject();
                    try {
                        DisplayHelper displayHelper = DpConverter.INSTANCE.helper;
                        frameSignals.put("width", displayHelper.toDp(context, asset.getMeasuredWidth()));
                        frameSignals.put("height", displayHelper.toDp(context, asset.getMeasuredHeight()));
                        frameSignals.put(
                                "x", displayHelper.toDp(context, assetLocation[0] - containerLocation[0]));
                        frameSignals.put(
                                "y", displayHelper.toDp(context, assetLocation[1] - containerLocation[1]));
                        frameSignals.put("relative_to", "ad_view");

                        assetSignals.put("frame", frameSignals);

                        Rect visibleRect = new Rect();
                        JSONObject visibleBoundsSignals;
                        // getLocalVisibleRect works in the asset's own coordinates, so
                        // buildRectSignals marks those bounds relative_to self. The fallback box
                        // is relative to ad_view.
                        if (asset.getLocalVisibleRect(visibleRect)) {
                            visibleBoundsSignals = buildRectSignals(context, visibleRect);
                        } else {
                            visibleBoundsSignals = new JSONObject();
                            visibleBoundsSignals.put("width", 0);
                            visibleBoundsSignals.put("height", 0);
                            visibleBoundsSignals.put(
                                    "x", displayHelper.toDp(context, assetLocation[0] - containerLocation[0]));
                            visibleBoundsSignals.put(
                                    "y", displayHelper.toDp(context, assetLocation[1] - containerLocation[1]));
                            visibleBoundsSignals.put("relative_to", "ad_view");
                        }
                        assetSignals.put("visible_bounds", visibleBoundsSignals);
                        // Only the asset under key "3010" gets the matrix, layout type, view path
                        // and scale type signals.
                        if ((entry.getKey())
                                .equals("3010")) {
                            if ((Boolean) FlagRegistry.INSTANCE.values.get(AdsFlagKeys.MEDIAVIEW_MATRIX_ENABLED)) {
                                assetSignals.put("mediaview_graphics_matrix",
                                        asset.getMatrix().toShortString());
                            }
                            if ((Boolean) FlagRegistry.INSTANCE.values.get(AdsFlagKeys.VIEW_LAYOUT_TYPE_ENABLED)) {
                                ViewGroup.LayoutParams layoutParams = asset.getLayoutParams();
                                if (layoutParams != null) {
                                    assetSignals.put(
                                            "view_width_layout_type", toLayoutType(layoutParams.width) - 1);
                                    assetSignals.put(
                                            "view_height_layout_type",
                                            toLayoutType(layoutParams.height) - 1);
                                }
                            }
                            // The path lists resource ids from the asset up to the outermost View
                            // parent, joined with "/": ids 7, 3 and -1 give "7/3/-1". Views
                            // without an id show as -1 (View.NO_ID).
                            if ((Boolean) FlagRegistry.INSTANCE.values.get(AdsFlagKeys.VIEW_PATH_ENABLED)) {
                                List<Integer> viewPath = new ArrayList<>();
                                viewPath.add(asset.getId());
                                ViewParent parent = asset.getParent();
                                while (parent instanceof View) {
                                    viewPath.add(((View) parent).getId());
                                    parent = parent.getParent();
                                }
                                assetSignals.put("view_path", TextUtils.join("/", viewPath));
                            }
                            if (mediaScaleType != null) {
                                assetSignals.put("mediaview_scale_type", mediaScaleType.ordinal());
                            }
                        }
                        if (asset instanceof TextView) {
                            TextView textView = (TextView) asset;
                            assetSignals.put("text_color", textView.getCurrentTextColor());
                            assetSignals.put("font_size", textView.getTextSize());
                            assetSignals.put("text", textView.getText());
                        }
                        // Clickable only when the asset's key is also in the clickable map and the
                        // view itself is clickable; a null map means false.
                        assetSignals.put(
                                "is_clickable",
                                clickableViews != null
                                        && clickableViews.containsKey(entry.getKey())
                                        && asset.isClickable());
                        if ((Boolean) FlagRegistry.INSTANCE.values.get(AdsFlagKeys.ALPHA_ENABLED)) {
                            assetSignals.put("alpha", asset.getAlpha());
                        }
                        // A JSONException inside this try drops the whole entry for that asset,
                        // while the assets already added stay.
                        signals.put(entry.getKey(), assetSignals);
                    } catch (JSONException e) {
                        LogUtil.info("Unable to get asset views information");
                    }
                }
            }
        }
        return signals;
    }

    /**
     * Writes one blob per timestamp: it updates the row with that timestamp and inserts only when
     * no row was changed, so a second call for the same timestamp replaces the data.
     */
    public static void upsertSignalContents(
            SQLiteDatabase db,
            long timestamp,
            byte[] serializedProtoData) {
        ContentValues values = new ContentValues();
        values.put("timestamp", timestamp);
        values.put("serialized_proto_data", serializedProtoData);
        int numUpdated = db.update(
                "offline_signal_contents",
                values,
                "timestamp = ?",
                new String[]{String.valueOf(timestamp)});
        if (numUpdated == 0) {
            db.insert("offline_signal_contents", null, values);
        }
    }

    /**
     * Skips a header whose size depends on two flags. With the first flag set and the second clear
     * it takes 3 + 8 + 2 + 5 = 18 bits. Nothing is kept.
     */
    public static void skipHeaderBits(BitReader bitReader) {
        int fileIdentifier = 3;
        int version = 8;
        int yLengthBitDepth = 5;
        int lengthBitDepth = 6;
        bitReader.skipBits(fileIdentifier);
        bitReader.skipBits(version);
        boolean colorSpaceAndAlpha = bitReader.readBoolean();
        boolean imageType = bitReader.readBoolean();
        if (colorSpaceAndAlpha) {
            bitReader.skipBits(yLengthBitDepth);
        }
        if (imageType) {
            bitReader.skipBits(lengthBitDepth);
        }
    }

    /**
     * Reads a number in up to three parts. n0 bits first; if they are all ones, n1 more bits are
     * added; if those are all ones too, n2 more. With 5, 8 and 16: bits 31, then 255, then 1000
     * give 31 + 255 + 1000 = 1286. Returns -1 when any needed part has too few bits left.
     */
    public static int readVariableInt(
            BitReader bitReader, int n0, int n1, int n2) {
        // Widths above 31 would make 1 << n wrap in an int, so they are refused up front.
        Preconditions.checkArgument(Math.max(Math.max(n0, n1), n2) <= 31);
        int max0 = (1 << n0) - 1;
        int max1 = (1 << n1) - 1;
        // The sum is computed only for its check: if the largest possible result could pass
        // Integer.MAX_VALUE, addExact throws ArithmeticException before any bits are read.
        Math.addExact(Math.addExact(max0, max1), 1 << n2);
        if (bitReader.bitsRemaining() < n0) {
            return -1;
        }
        int result = bitReader.readBits(n0);
        if (result == max0) {
            if (bitReader.bitsRemaining() < n1) {
                return -1;
            }
            int extra1 = bitReader.readBits(n1);
            result += extra1;
            if (extra1 == max1) {
                if (bitReader.bitsRemaining() < n2) {
                    return -1;
                }
                int extra2 = bitReader.readBits(n2);
                result += extra2;
            }
        }
        return result;
    }

    /**
     * Builds click_point with the click and first touch-down in dp, plus asset_id for the asset
     * that was hit. Each failure is logged rather than thrown.
     */
    public static JSONObject buildClickSignals(
            String matchingAssetKey,
            Context context,
            Point firstClickDown,
            Point clickPoint
    ) {
        JSONObject signals = null;
        try {
            signals = new JSONObject();
            // If building the point fails, this stays null and the put below writes no click_point
            // key, since org.json removes a key given a null value.
            JSONObject clickPointSignals = null;
            try {
                JSONObject clickSignals = new JSONObject();
                DisplayHelper displayHelper = DpConverter.INSTANCE.helper;
                clickSignals.put("x", displayHelper.toDp(context, clickPoint.x));
                clickSignals.put("y", displayHelper.toDp(context, clickPoint.y));
                clickSignals.put(
                        "start_x", displayHelper.toDp(context, firstClickDown.x));
                clickSignals.put(
                        "start_y", displayHelper.toDp(context, firstClickDown.y));
                clickPointSignals = clickSignals;
            } catch (JSONException e) {
                LogUtil.error("Error occurred while putting signals into JSON object.", e);
            }
            signals.put("click_point", clickPointSignals);
            signals.put("asset_id", matchingAssetKey);
        } catch (Exception e) {
            LogUtil.error("Error occurred while grabbing click signals.", e);
        }
        // Returns the object with whatever was added before any failure.
        return signals;
    }

    /**
     * Returns an open cursor over the value column for one statistic name, and the caller must
     * close it. Each number past 2 falls to completed_requests.
     */
    public static Cursor queryStatistic(SQLiteDatabase db, int statistic) {
        String[] projection = {"value"};
        String selection = "statistic_name = ?";
        String[] selectionArgs = new String[1];
        switch (statistic) {
            case 0:
                selectionArgs[0] = "failed_requests";
                break;
            case 1:
                selectionArgs[0] = "total_requests";
                break;
            case 2:
                selectionArgs[0] = "last_successful_request_time";
                break;
            default:
                selectionArgs[0] = "completed_requests";
                break;
        }
        return db.query(
                "offline_signal_statistics",
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null);
    }

    /**
     * Sets the value to 0 for every row with that name; a name with no row changes nothing and
     * adds no row.
     */
    public static void resetStatistic(SQLiteDatabase db, String statisticName) {
        ContentValues values = new ContentValues();
        values.put("value", 0);
        String selection = "statistic_name = ?";
        String[] selectionArgs = {statisticName};
        db.update(
                "offline_signal_statistics",
                values,
                selection,
                selectionArgs);
    }

    /**
     * Adds a row starting at 0. Nothing here checks for an existing row, so calling it twice for
     * one name can leave two rows.
     */
    public static void insertStatistic(SQLiteDatabase db, String statisticName) {
        ContentValues values = new ContentValues();
        values.put("statistic_name", statisticName);
        values.put("value", 0);
        db.insert(
                "offline_signal_statistics",
                null,
                values);
    }

    /**
     * Decides whether this app's package is on the allowlist. A disabled config is always false,
     * and the flag below can answer without looking at the list.
     */
    public static boolean isPackageInAllowlist(Context context, RequestConfig config) {
        if (!config.enabled) {
            return false;
        }
        // With this flag on, the result is the default flag's value and the package list is not
        // read.
        if ((Boolean) FlagRegistry.INSTANCE.values.get(AdsFlagKeys.ALLOWLIST_ENABLED)) {
            return (Boolean) FlagRegistry.INSTANCE.values.get(AdsFlagKeys.ALLOWLIST_DEFAULT);
        }
        String allowlistPackages = (String) FlagRegistry.INSTANCE.values.get(AdsFlagKeys.ALLOWLIST_PACKAGES);
        if (allowlistPackages.isEmpty() || context == null) {
            return false;
        }
        String packageName = context.getPackageName();
        // The list is split on ';' and compared exactly with equals: with "a.b;c.d", package c.d
        // matches but "c.d " or "C.D" does not. An empty list or a null context gives false.
        TextSplitter splitter = TextSplitter.on(new SingleCharMatcher(';'));
        Iterator<?> packages = ((SplitStrategy) splitter.strategy).iterator(splitter, allowlistPackages);
        while (packages.hasNext()) {
            if (((String) packages.next()).equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes a 1 marker before the value or a lone 0 for null, so the reader must read the int
     * first and read a value only after a 1.
     */
    public static void writeParcelable(Parcel out, Parcelable value) {
        if (value != null) {
            out.writeInt(1);
            value.writeToParcel(out, 0);
        } else {
            out.writeInt(0);
        }
    }

    /**
     * The default display's full size in dp, from DisplayMetrics. Returns null instead of a
     * partial object if either put fails.
     */
    public static JSONObject getDisplaySignals(Context context) {
        JSONObject displaySignals = new JSONObject();
        WindowManager wm =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        try {
            displaySignals.put("width",
                    DpConverter
                            .INSTANCE
                            .helper
                            .toDp(context, metrics.widthPixels));
            displaySignals.put("height",
                    DpConverter
                            .INSTANCE
                            .helper
                            .toDp(context, metrics.heightPixels));
        } catch (JSONException e) {
            return null;
        }
        return displaySignals;
    }

    /**
     * The pool size is the processor count minus one, held between 2 and 4: 8 processors give 4, 4
     * give 3, and 1 or 2 give 2. Threads come from DaemonThreadFactory with the given priority
     * choice.
     */
    public static final ExecutorService createThreadPool(boolean highPriority) {
        ExecutorService service = Executors.newFixedThreadPool(
                Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)),
                new DaemonThreadFactory(highPriority));
        // getClass() forces a NullPointerException here if the executor were null.
        service.getClass();
        return service;
    }

    /**
     * A wrap-content, transparent window of TYPE_APPLICATION anchored at the top-start corner. Its
     * window flags come wholly from the registry value, so that value must be set as an Integer.
     */
    public static WindowManager.LayoutParams createOverlayLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                0,
                0,
                PixelFormat.TRANSPARENT);
        params.flags = (Integer) FlagRegistry.INSTANCE.values.get(AdsFlagKeys.OVERLAY_FLAGS);
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.gravity = Gravity.START | Gravity.TOP;
        return params;
    }

    /**
     * Width and height come from the edges and x and y from the top-left corner, all in dp. The
     * bounds are marked relative_to self whatever coordinates the rect is in.
     */
    public static JSONObject buildRectSignals(Context context, Rect rect)
            throws JSONException {
        JSONObject pointSignals = new JSONObject();
        DisplayHelper displayHelper = DpConverter.INSTANCE.helper;
        pointSignals.put("width", displayHelper.toDp(context, rect.right - rect.left));
        pointSignals.put("height", displayHelper.toDp(context, rect.bottom - rect.top));
        pointSignals.put("x", displayHelper.toDp(context, rect.left));
        pointSignals.put("y", displayHelper.toDp(context, rect.top));
        pointSignals.put("relative_to", "self");
        return pointSignals;
    }

    public static final SmallCache smallCache = new SmallCache(5);

    /**
     * WRAP_CONTENT gives 4, MATCH_PARENT gives 3 and any fixed size, zero included, gives 2.
     * Callers subtract one before writing the signal.
     */
    public static int toLayoutType(int layoutParam) {
        switch (layoutParam) {
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                return 4;
            case ViewGroup.LayoutParams.MATCH_PARENT:
                return 3;
            default:
                return 2;
        }
    }

    /**
     * Reads an int count, then for each entry a UTF string parsed as a Uri and a boolean. The set
     * keeps the order of reading.
     */
    public static final LinkedHashSet<UriEntry> deserializeUris(byte[] data) {
        // A null array fails here with NullPointerException instead of inside the stream.
        data.getClass();
        LinkedHashSet<UriEntry> uris = new LinkedHashSet<>();
        // An empty array returns an empty set without creating an ObjectInputStream, which would
        // fail on the missing stream header.
        if (data.length == 0) return uris;
        try (ByteArrayInputStream bais = new ByteArrayInputStream(data);
             ObjectInputStream ois = new ObjectInputStream(bais)) {
            int count = ois.readInt();
            for (int i = 0; i < count; i++) {
                Uri uri = Uri.parse(ois.readUTF());
                boolean initialOrigin = ois.readBoolean();
                uris.add(new UriEntry(Objects.requireNonNull(uri), initialOrigin));
            }
        } catch (IOException e) {
            // A read error is printed and the entries read before it are still returned, so
            // truncated data gives a partial set, not an error.
            e.printStackTrace();
        }
        return uris;
    }

    /**
     * Wraps a throwable so it can be passed as a plain value. throwIfError later throws the stored
     * error again; a null throwable fails here.
     */
    public static final ErrorWrapper wrapError(Throwable e) {
        e.getClass();
        return new ErrorWrapper(e);
    }

    /**
     * Any other value, null included, passes through without effect.
     */
    public static final void throwIfError(Object o) {
        if (o instanceof ErrorWrapper) {
            throw rethrow(((ErrorWrapper) o).error);
        }
    }

    /**
     * Shifts the stored codes 0 and 1 up to 1 and 2; any other code is logged and becomes 0.
     */
    public static final int toBackoffPolicy(int backoffPolicy) {
        switch (backoffPolicy) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                Log2.error(StringHelper.format(backoffPolicy, "Could not convert ", " to BackoffPolicy"));
                return 0;
        }
    }

    /**
     * Codes 0 to 4 become 1 to 5.
     */
    public static final int toNetworkType(int networkType) {
        switch (networkType) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                // Code 5 maps to 6 only on API 30 and later; on older devices it falls to the
                // default, is logged and becomes 0.
                if (Build.VERSION.SDK_INT >= 30) {
                    return 6;
                }
                // fall through
            default:
                Log2.error(StringHelper.format(networkType, "Could not convert ", " to NetworkType"));
                return 0;
        }
    }

    /**
     * Codes 0 and 1 become 1 and 2; others are logged and become 0.
     */
    public static final int toOutOfQuotaPolicy(int integer) {
        switch (integer) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                Log2.error(StringHelper.format(integer, "Could not convert ", " to OutOfQuotaPolicy"));
                return 0;
        }
    }

    /**
     * Codes 0 to 5 become 1 to 6; others are logged and become 0.
     */
    public static final int toWorkState(int state) {
        switch (state) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            default:
                Log2.error(StringHelper.format(state, "Could not convert ", " to State"));
                return 0;
        }
    }

    /**
     * True only when every bit of the given source is set on the event, so a composite source
     * needs all of its bits, not just one.
     */
    public static boolean hasSource(MotionEvent event, int source) {
        return (event.getSource() & source) == source;
    }

    public static final int toRequestType(int requestType) {
        // throw null raises a NullPointerException, so 0 is refused before the lookup.
        if (requestType == 0) throw null;
        // The resolved type must fall in 0 to 5 and is returned unchanged; anything else throws
        // InvalidTypeException.
        switch (LayoutUtils.resolveType(requestType)) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                throw new InvalidTypeException();
        }
    }

    // Reads two int arrays (capabilities, then transports); only used on Android 9 and later.
    public static final NetworkRequestHolder deserializeIntTable(byte[] data) {
        try {
            int[] transports;
            int[] capabilities;
            data.getClass();
            // Below API 28, or for empty data, it returns a holder with null and reads nothing.
            if (Build.VERSION.SDK_INT < 28 || data.length == 0) {
                return new NetworkRequestHolder(null);
            }

            try (ByteArrayInputStream bais = new ByteArrayInputStream(data);
                 ObjectInputStream ois = new ObjectInputStream(bais)) {
                // Each array is a length followed by that many ints; a negative length would make
                // the array creation throw.
                int length = ois.readInt();
                capabilities = new int[length];
                for (int i = 0; i < length; i++) {
                    capabilities[i] = ois.readInt();
                }
                length = ois.readInt();
                transports = new int[length];
                for (int i = 0; i < length; i++) {
                    transports[i] = ois.readInt();
                }
            }
            // The arrays are passed as transports first, then capabilities, the reverse of the
            // order they are read in.
            return AppUtils.buildNetworkRequest(transports, capabilities);
        } catch (Throwable th) {
            // Stream errors are rethrown as they are, unchecked, so an IOException reaches the
            // caller with no throws clause.
            throw rethrow(th);
        }
    }

    public static final BoundedCache boundedCache = new BoundedCache(16);

    public static final OutputPrefixType conditionFalse =
            new OutputPrefixType("CONDITION_FALSE", 4);

    public static final ObjectPool objectPool = new ObjectPool(13);

    // Moved from AdsUtil.java: the banner size and the token call with the ads and auth SDKs'
    // internals inlined; the app calls AdSize and GoogleAuthUtil instead.
    /**
     * Both branches work in dp. When the height in dp is unknown (-1), they return a new zero-size
     * AdSize with the adaptive flag set on it.
     */
    public static AdSize getBannerSize(Activity activity, BannerSize size) {
        DisplayMetrics displayMetrics =
                activity.getResources().getDisplayMetrics();
        // The screen width in dp, rounded: 1080 pixels at density 2.625 give round(411.43) = 411.
        int displayWidth = Math.round(
                displayMetrics.widthPixels
                        / displayMetrics.density);
        // getHeightDp returns -1 when the height is unknown, which selects the zero-size branches
        // below.
        int displayHeight = DisplayHelper.getHeightDp(activity);

        AdSize adSize;
        // Every size other than STANDARD takes the large adaptive branch.
        if (size != BannerSize.STANDARD) {
            if (displayHeight == -1) {
                adSize = new AdSize(0, 0);
            } else {
                // The height is capped at 20% of the screen and at 150 dp.
                int maxHeight =
                        Math.min(
                                150,
                                Math.round(displayHeight * 0.2f));
                // The height grows with width, 100 dp per 320 dp but never under 100, then is
                // capped and held at 50 or more. For 411x800 dp: round(128.44) = 128, the cap is
                // min(150, 160) = 150, so the banner is 411x128.
                int height = Math.max(100,
                        Math.round(displayWidth / 320f * 100f));
                height = Math.max(
                        Math.min(height, maxHeight),
                        50);
                adSize = new AdSize(displayWidth, height);
            }
            adSize.largeAdaptive = true;
        } else {
            if (displayHeight == -1) {
                adSize = new AdSize(0, 0);
            } else {
                int maxHeight = Math.min(90, Math.round(displayHeight * 0.15f));
                int height;
                // Widths pick a height band; two bands scale it by width over a reference width
                // and two use a fixed height. For 700 dp: round(90 * 700 / 728) = 87. For 411 dp:
                // round(50 * 411 / 320) = 64.
                if (displayWidth > 655) {
                    height = 90;
                    height = Math.round(height * (displayWidth / 728.0f));
                } else if (displayWidth > 632) {
                    height = 81;
                } else if (displayWidth > 526) {
                    height = 60;
                    height = Math.round(height * (displayWidth / 468.0f));
                } else if (displayWidth > 432) {
                    height = 68;
                } else {
                    height = Math.round(50 * (displayWidth / 320.0f));
                }
                // The standard cap is 15% of the screen height and 90 dp, with a floor of 50. On a
                // 411x800 dp screen the cap is min(90, 120) = 90, so 64 is kept.
                height = Math.max(Math.min(height, maxHeight), 50);
                adSize = new AdSize(displayWidth, height);
            }
            adSize.standardAdaptive = true;
        }
        return adSize;
    }


    /**
     * T is erased, so the cast is never checked at run time and any throwable, checked ones
     * included, leaves this method as it is. The RuntimeException return type lets callers write
     * throw rethrow(e), so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw ((T) e);
    }


    /**
     * Fetches a token for the account on a worker thread. It tries the auth service client first
     * when the feature flag is on, the Play services check passes and the package is not on the
     * listed set. It falls back to binding the auth service directly, and returns null when that
     * bind fails.
     */
    public static String getAuthToken(Context context, Account account) {
        try {
            Context appContext = context.getApplicationContext();
            Bundle extras = new Bundle();
            AuthUtil.checkAccount(account);
            LongFlag logger = AuthUtil.LOGGER;
            // These checks throw before any service work, so calling from the main thread or with
            // an empty scope fails at once.
            FixtureTables.checkNotMainThread(
                    "Calling this from your main thread can lead to deadlock");
            FixtureTables.checkNotEmpty(
                    "oauth2:https://www.googleapis.com/auth/drive.appdata",
                    "Scope cannot be empty or null.");
            AuthUtil.checkAccount(account);
            // A repairable Play services problem becomes a PlayServicesAvailabilityException that
            // carries the repair intent; an unavailable service or a bad manifest value becomes
            // AuthException.
            try {
                PlayServicesInit.initialize(appContext.getApplicationContext());
            } catch (PlayServicesRepairableException e) {
                throw new PlayServicesAvailabilityException(e.getMessage(), new Intent(e.intent), 1);
            } catch (PlayServicesNotAvailableException | GooglePlayServicesIncorrectManifestValueException e) {
                throw new AuthException(e.getMessage(), e);
            }
            // The request bundle names this package as the client and, unless extras already gave
            // one, as androidPackageName, and stamps the start time from elapsedRealtime.
            Bundle bundle = new Bundle(extras);
            String packageName = appContext.getApplicationInfo().packageName;
            bundle.putString("clientPackageName", packageName);
            if (TextUtils.isEmpty(bundle.getString("androidPackageName"))) {
                bundle.putString("androidPackageName", packageName);
            }
            bundle.putLong("service_connection_start_time_millis",
                    SystemClock.elapsedRealtime());
            SecurityProvider.install(appContext);
            ServiceRegistry registry = ServiceRegistry.INSTANCE;
            // The client path runs only when the factory's flag is on and isAvailable returns 0
            // for the version asked for; otherwise it goes straight to binding.
            if (((Boolean) registry.clientFactory.get().ENABLED_FLAG.get()).booleanValue()
                    && ApiAvailability.INSTANCE.isAvailable(appContext, 17895000) == 0) {
                List<String> packageNames =
                        registry.clientFactory.get().PACKAGE_LIST.get().getPackageNames();
                String currentPackage = appContext.getApplicationInfo().packageName;
                boolean listed = false;
                for (String pk : packageNames) {
                    if (pk.equals(currentPackage)) {
                        listed = true;
                        break;
                    }
                }
                // Listed packages skip the auth service client and bind directly.
                if (!listed) {
                    ApiClient client = new ApiClient(
                            appContext, null, ApiClient.API, ApiOptions.NO_OPTIONS, ClientSettings.DEFAULT);
                    FixtureTables.checkNotEmpty(
                            "oauth2:https://www.googleapis.com/auth/drive.appdata",
                            "Scope cannot be null!");
                    RequestBuilder requestBuilder = new RequestBuilder();
                    requestBuilder.requiresAccount = true;
                    requestBuilder.features = new NamedLongKey[]{
                            AppUtils.googleAuthServiceToken
                    };
                    requestBuilder.call = new OutputHolder(client, account, bundle);
                    requestBuilder.featureId = 1512;
                    SizeSpec task = client.execute(1, requestBuilder.build());
                    try {
                        // awaitResult blocks this thread until the task ends, which is why the
                        // main-thread check above is needed.
                        Bundle bundle2 = (Bundle) AuthUtil.awaitResult(task);
                        // A null result raises an IOException, which the catch below does not
                        // handle, so it ends the call instead of falling back. Only a
                        // ServiceCallException leads to the bind path.
                        if (bundle2 == null) {
                            logger.warn("Service call returned null.");
                            throw new IOException(
                                    "Service unavailable.");
                        }
                        TokenData token1 = AuthUtil.tokenFromBundle(appContext, bundle2);
                        return token1.l;
                    } catch (ServiceCallException
                            googleAuthServiceException) {
                        logger.warn("%s failed via GoogleAuthServiceClient, falling back to previous approach:\n%s",
                                "token retrieval",
                                Log.getStackTraceString(googleAuthServiceException));
                    }
                }
            }
            // Go on with previous approach for token retrieval
            AuthServiceClient client2 =
                    new AuthServiceClient(
                            account,
                            bundle,
                            appContext);
            // The bind uses a fixed component and a ResultWaiter that hands over the service
            // binder once connected.
            ComponentName component = AuthUtil.SERVICE_COMPONENT;
            ResultWaiter connection = new ResultWaiter();
            ServiceConnector connector = ServiceConnector.getInstance(appContext);
            boolean bound;
            // A SecurityException from bindService is logged and turned into an IOException.
            try {
                bound = connector.bind(
                        new ServiceKey(component), connection,
                        "GoogleAuthUtil", null)
                        .isBound();
            } catch (SecurityException iae) {
                Log.w("GoogleAuthUtil",
                        "SecurityException while bind to auth service: "
                                + iae.getMessage());
                throw new IOException(
                        "SecurityException while binding to Auth service.", iae);
            }
            // A failed bind is not an error: it logs a warning and returns null, so callers must
            // handle a null token.
            if (bound) {
                TokenData token0;
                try {
                    // getResult waits for the connection; a timeout, a remote failure or an
                    // interrupt becomes an IOException.
                    token0 = client2.fetchToken(
                            connection.getResult());
                } catch (
                        TimeoutException
                                | RemoteException
                                | InterruptedException exception) {
                    Exception e = exception;
                    Log.i("GoogleAuthUtil", "Error on service connection.", e);
                    throw new IOException("Error on service connection.", e);
                } finally {
                    // The unbind runs in finally, so the connection is released on success and on
                    // every failure once the bind succeeded.
                    connector.unbind(
                            new ServiceKey(component),
                            connection);
                }
                return token0.l;
            } else {
                Log2.warning("Could not bind to service.");
                return null;
            }
        } catch (Throwable th) {
            // Every throwable, checked or not, reaches the caller unchanged through rethrow.
            throw rethrow(th);
        }
    }
}
