/*
 * Shared helpers for parsing, logging and key dispatch. Byte-level readers decode zig-zag
 * integers, count UTF-8 bytes, and read fixed-point and unsigned big-endian values from a
 * ByteBuffer. Small parsers turn a "file/key" preference name and SVG path data into values. The
 * log helpers all format through formatLogMessage under logLock. dispatchKeyEvent and
 * handleUnhandledKey route key events below API 28, using reflection results and the device-id
 * hash cached in static fields after the first lookup. Subclasses supply compute, whose result
 * toString returns.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.torlarex.unitconverter.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

// Library members cut out of ByteUtils.java (CONVENTIONS rule 8); this file stays out of the build.
public abstract class ByteUtils{
    /**
     * The only constructor sets 18, so toString always returns compute's text rather than Object's
     * default.
     */
    public final int type;

    public static UnitRecord currentRecord;
    public static boolean stateFlag;
    public static int stateValue;
    public static final SizedPool sharedPool = new SizedPool(20);
    
    public ByteUtils(){
        this.type = 18;
    }

    

    /**
     * The low bit carries the sign and the rest the magnitude, so 0, 1, 2, 3, 4 decode to 0, -1,
     * 1, -2, 2; for 3, -(1) is all ones, and XOR with 1 gives -2.
     */
    public static int zigZagDecode(int value) {
        return -(value & 1) ^ (value >>> 1);
    }
    /**
     * Counts the bytes the string would take in UTF-8 without encoding it, starting from one byte
     * per char and adding the extra bytes of wider chars.
     */
    public static int utf8Length(String sequence) {
        int length = sequence.length();
        int extraLength = 0;
        int i = 0;


        // Skips the leading ASCII run, which adds nothing beyond the one byte per char already
        // counted.
        for (i = 0; i < length && sequence.charAt(i) < '\u0080'; ++i) {}


        int utf8Length = length;
        while (i < length) {
            char c = sequence.charAt(i);

            if (c < '\u0800') {
                // (127 - c) >>> 31 is 1 only when c is above 127, so a two-byte char such as
                // U+00E9 (127 - 233 < 0) adds one byte.
                utf8Length += (127 - c) >>> 31;
                ++i;
                continue;
            }

            // From the first char at or above U+0800, the inner loop counts the rest of the string
            // by itself.
            try {
                // reads Utf8Constants before the general count
                int utf8Marker = Utf8Constants.NONE;

                final int sequenceLength = sequence.length();
                while (i < sequenceLength) {
                    c = sequence.charAt(i);

                    if (c < '\u0800') {
                        extraLength += ((127 - c) >>> 31);
                    } else {
                        // Chars at or above U+0800 take three bytes; a valid surrogate pair gets
                        // these 2 extra once and skips its low half, so its two chars give four
                        // bytes.
                        extraLength += 2;

                        if (('\uD800' <= c) && (c <= '\uDFFF')) {

                            int cp = Character.codePointAt(sequence, i);
                            if (cp < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
                                // A lone surrogate has no fixed UTF-8 form here, so the catch
                                // below uses the length of the JDK's own encoding instead.
                                throw new UnpairedSurrogateException("Unpaired surrogate at index " + i + " of " + sequenceLength);
                            }
                            i++;
                        }
                    }
                    i++;
                }
            } catch (UnpairedSurrogateException e) {
                return sequence.getBytes(StandardCharsets.UTF_8).length;
            }
            utf8Length += extraLength;
            // The inner loop has reached the end of the string, so the outer loop ends.
            break;
        }

        // The sum only comes out below the char count when it has wrapped past Integer.MAX_VALUE;
        // adding 2^32 reports the real count in the message.
        if(utf8Length < length){

            throw new IllegalArgumentException("UTF-8 length does not fit in int: "+(utf8Length + (1L << 32)));}

        return utf8Length;}


    public static final Object pendingLock = new Object();
    /**
     * Filled once by getDeviceIdHash under the class lock and returned on every later call.
     */
    public static String deviceIdHash;
    /**
     * As signed bytes, continuation bytes 0x80 to 0xBF are -128 to -65, so 0xBF (-65) gives false
     * while ASCII and lead bytes such as 0xC0 (-64) give true.
     */
    public static boolean isNotContinuationByte(byte input) {
        return input > -65;}

    public abstract Object compute();



    @Override
    public String toString() {
        switch (this.type) {
            case 18:
                return this.compute().toString();
            default:
                return super.toString();}}

    public static final CounterHolder tokenPool = new CounterHolder(17);
    /**
     * "theme" maps to key theme in the default "<package>_preferences" file, and "settings/theme"
     * maps to file settings, key theme. A null or empty name, more than one slash, or an empty
     * part gives null; the -1 limit keeps trailing empty parts, so "settings/" is rejected instead
     * of becoming a one-part name.
     */
    public static PrefsName parsePrefsName(Context context, String name) {


        if(!TextUtils.isEmpty(name)){
            String[] split = name.split("/", -1);
            String keyName;
            String fileName;
            if(split.length == 1){
                fileName = String.valueOf(context.getPackageName()) + "_preferences";
                keyName = split[0];
            } else {
                if(split.length != 2) return null;

                fileName = split[0];
                keyName = split[1];
            }
            if(!(TextUtils.isEmpty(fileName) || TextUtils.isEmpty(keyName))) {
                return new PrefsName(fileName, keyName);
            }
        }
        return null;
    }

    public static String getDeviceIdHash(Context context) {
        // The class lock makes concurrent first calls compute the hash once and agree on the
        // cached value.
        synchronized (ByteUtils.class) {
            if(deviceIdHash == null){
                ContentResolver cr = context.getContentResolver();
                String androidId = (cr == null ? null : Settings.Secure.getString(cr, "android_id"));

                // With no resolver, no id, or when EmulatorCheck reports an emulator, the literal
                // "emulator" is hashed instead.
                if (androidId == null || EmulatorCheck.isEmulator()) {
                    androidId = "emulator";
                }

                // upper-case hex MD5 of the id, up to three attempts
                String hash = "";
                // The MD5 lookup is tried up to three times; if every try fails, the hash stays
                // empty and that value is cached, so later calls do not try again.
                for (int i = 0; i < 3; i++) {
                    try {

                        MessageDigest md = MessageDigest.getInstance("MD5");
                        // getBytes() uses the platform default charset.
                        md.update(androidId.getBytes());
                        // BigInteger drops leading zeros, so %032X pads the digest back to 32
                        // upper-case hex digits.
                        hash = String.format("%032X", new BigInteger(1, md.digest()));
                        break;
                    } catch (NoSuchAlgorithmException e) {
                    } catch (ArithmeticException e) {
                        break;
                    }
                }


                deviceIdHash = hash;
            }
            return deviceIdHash;
        }
    }
    /**
     * Reads four bytes as a big-endian signed int and scales by 2^30 (2.30 fixed point), so
     * 0x40000000 gives 1.0 and 0xC0000000 gives -1.0; the buffer advances four bytes.
     */
    public static double readFixed230(ByteBuffer input){
        int fixedInt = 0;
        byte[] data = new byte[4];
        input.get(data);
        // Each lower byte is promoted to int with its sign, so the masks drop the sign-extension
        // bits before the bytes are ORed together.
        fixedInt = (((fixedInt |= data[0]) << 24 & 0xFF000000) |
                        (data[1] << 16 & 0x00FF0000)) |
                        (data[2] << 8 & 0x0000FF00) |
                        (data[3] & 0x000000FF);
        double fixed = (double) fixedInt / (1 << 30);

        return fixed;
    }

    //FIXED 16.16 to double
    public static double readFixed1616(ByteBuffer input){
        int fixedInt = 0;
        byte[] data = new byte[4];
        input.get(data);
        fixedInt = (((fixedInt |= data[0]) << 24 & 0xFF000000) |
                        (data[1] << 16 & 0x00FF0000)) |
                        (data[2] << 8 & 0x0000FF00) |
                        (data[3] & 0x000000FF);
        double fixed = (double) fixedInt / (1 << 16);

        return fixed;
    }

    //UInt64 to long
    public static long readUInt64(ByteBuffer input){
        long value = readUInt32(input);
        value = value << 32;
        // When the high half has its top bit set, the shifted value is negative; the result is
        // then 0, and the low half is never read, so the buffer advances only four bytes.
        if(value >= 0){
            value += readUInt32(input);
        } else {
            Logger2.d("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
            value = 0;
        }
        return value;
    }
    //UInt32 to long
    public static long readUInt32(ByteBuffer input){

        long b = 0;
        // getInt follows the buffer's byte order; a negative result is masked to its unsigned
        // value, so 0xFFFFFFFF (-1) becomes 4294967295.
        b = (long) input.getInt();
        if (b < 0) {
            b = 0x00000000FFFFFFFFL & b;
        }
        return b;
    }
    /**
     * Serializes the log helpers below with formatLogMessage's trace building, so entries from
     * different threads are written one at a time.
     */
    public static final Object logLock = new Object();


    /**
     * The log helpers differ only in level and whether a throwable is passed; each formats through
     * formatLogMessage while holding logLock.
     */
    public static void logInfo(String tag, String text) {
        synchronized (logLock) {
            Log.i(tag, formatLogMessage(text, null));
        }
    }

    public static void logDebug(String tag, String text) {
        synchronized (logLock) {
            Log.d(tag, formatLogMessage(text, null));
        }
    }

    public static void logWarn(String tag, String text) {
        synchronized (logLock) {
            Log.w(tag, formatLogMessage(text, null));
        }
    }

    public static void logWarnWithThrowable(String tag, String text, Throwable tr) {
        synchronized (logLock) {
            Log.w(tag, formatLogMessage(text, tr));
        }
    }

    public static void logError(String tag, String text) {
        synchronized (logLock) {
            Log.e(tag, formatLogMessage(text, null));
        }
    }

    public static void logErrorWithThrowable(String tag, String text, Throwable tr) {
        synchronized (logLock) {
            Log.e(tag, formatLogMessage(text, tr));
        }
    }


    /**
     * Appends the throwable's stack trace, indented, below the message.
     * A network failure anywhere in the cause chain is reported as a single line instead.
     */
    public static String formatLogMessage(String text, Throwable tr) {
        String stackTrace = null;
        if (tr != null) {
            // Java monitors are reentrant, so taking logLock again while a log helper already
            // holds it does not block.
            synchronized (ByteUtils.logLock) {
                Throwable inner = tr;
                while (inner != null) {
                    // For example, an IOException caused by an UnknownHostException logs as "Sync
                    // failed\n  UnknownHostException (no network)\n" instead of the full trace.
                    if (inner instanceof UnknownHostException) {
                        stackTrace = "UnknownHostException (no network)";
                        break;
                    }
                    inner = inner.getCause();
                }
                if (stackTrace == null) {
                    stackTrace = Log.getStackTraceString(tr).trim().replace("\t", "    ");
                }

            }
        }

        // With no throwable, or an empty trace, the message is returned unchanged.
        if (!TextUtils.isEmpty(stackTrace)) {
            // Indents every trace line by two spaces under the message.
            stackTrace = stackTrace.replace("\n", "\n  ");
            return text + "\n  " + stackTrace + "\n";
        }
        return text;
    }
    /**
     * Works like Arrays.copyOf: copyOf({1,2,3}, 2) gives {1,2} and copyOf({1,2,3}, 5) gives
     * {1,2,3,0,0}; a negative length is reported to ErrorLog and returns null.
     */
    public static float[] copyOf(float[] original, int newLength) {
        if (newLength < 0) {
            ErrorLog.negativeSize();
            return null;
        } else {
            int length = original.length;
            if (length < 0) {
                throw new ArrayIndexOutOfBoundsException();
            } else {
                int size = Math.min(newLength, length);
                float[] result = new float[newLength];
                System.arraycopy(original, 0, result, 0, size);
                return result;
            }
        }
    }


    /**
     * Splits SVG path data into one token per command letter, each with its numbers parsed. For
     * "M10,20L30 40z" this gives M(10,20), L(30,40) and z().
     */
    public static UnitToken[] parseSvgPath(String svgPath) {
        ArrayList<UnitToken> parsedTokens = new ArrayList<>();

        int tokenStartPos = 0;

        int tokenEndPos;

        // Starting at 1 makes the first char the command of the first token, even when it is a
        // letter.
        for(tokenEndPos = 1; tokenEndPos < svgPath.length(); ++tokenEndPos) {
            // advance to the next command letter (A-Z or a-z, but not an exponent marker)
            for (; tokenEndPos < svgPath.length(); ++tokenEndPos) {
                char c = svgPath.charAt(tokenEndPos);
                // (c - 90) * (c - 65) <= 0 holds only for 'A' to 'Z' (65 to 90), and likewise for
                // 'a' to 'z'; 'e' and 'E' are excluded because they mark exponents inside numbers.
                if (((c - 90) * (c - 65) <= 0 || (c - 122) * (c - 97) <= 0) && c != 'e' && c != 'E') {
                    break;
                }
            }

            String token = svgPath.substring(tokenStartPos, tokenEndPos).trim();
            if (!token.isEmpty()) {
                float[] parseParams;
                if (token.charAt(0) != 'z' && token.charAt(0) != 'Z') {
                    try {
                        // The token length is an upper bound on how many numbers it can hold;
                        // copyOf trims the array to the count actually parsed.
                        float[] params = new float[token.length()];
                        int paramsIndex = 0;
                        // Numbers start after the command letter at index 0.
                        int nextParamStartPos = 1;

                        while (nextParamStartPos < token.length()) {
                            boolean prevExponent = false;
                            boolean dotFound = false;
                            boolean end = false;
                            boolean skipNext = false;
                            int paramEndPos;

                            for(paramEndPos = nextParamStartPos; paramEndPos < token.length(); ++paramEndPos) {
                                switch(token.charAt(paramEndPos)) {
                                    case ' ':
                                    case ',':
                                        prevExponent = false;
                                        end = true;
                                        break;
                                    // A '-' starts a new number unless it opens the current one or
                                    // follows an exponent mark, so "l-1.5-2e-3" parses to -1.5 and
                                    // -0.002.
                                    case '-':
                                        if (paramEndPos != nextParamStartPos && !prevExponent) {
                                            end = true;
                                            skipNext = true;
                                        }
                                        prevExponent = false;
                                        break;
                                    case '.':
                                        if (!dotFound) {
                                            dotFound = true;
                                        } else {
                                            end = true;
                                            skipNext = true;
                                        }
                                        prevExponent = false;
                                        break;
                                    case 'e':
                                    case 'E':
                                        prevExponent = true;
                                        break;
                                    default:
                                        prevExponent = false;
                                }

                                if (end) {
                                    break;
                                }
                            }

                            // Back-to-back separators such as ", " give an empty run, which adds
                            // no number.
                            if (nextParamStartPos < paramEndPos) {
                                params[paramsIndex] = Float.parseFloat(token.substring(nextParamStartPos, paramEndPos));
                                ++paramsIndex;
                            }

                            // a '-' or second '.' starts the next number, so it is not skipped
                            if (skipNext) {
                                nextParamStartPos = paramEndPos;
                            } else {
                                nextParamStartPos = paramEndPos + 1;
                            }
                        }

                        parseParams = copyOf(params, paramsIndex);
                    } catch (NumberFormatException e) {
                        ErrorLog.error("error in parsing \"" + token + "\"", e);
                        parseParams = null;
                        return parseParams;
                    }
                } else {
                    // Close-path commands take no numbers.
                    parseParams = new float[0];
                }

                parsedTokens.add(new UnitToken(token.charAt(0), parseParams));
            }

            tokenStartPos = tokenEndPos;
        }

        // A last command letter with nothing after it, such as the closing z, is never reached by
        // the outer loop, so it is added here as a token without numbers.
        if (tokenEndPos - tokenStartPos == 1 && tokenStartPos < svgPath.length()) {
            parsedTokens.add(new UnitToken(svgPath.charAt(tokenStartPos), new float[0]));
        }

        return (UnitToken[])parsedTokens.toArray(new UnitToken[0]);
    }

    /**
     * Below API 28, returns true when a view has captured this event's key code, and false
     * otherwise or on API 28 and up. Its per-view state lives in a view tag, held through weak
     * references so neither events nor views are kept alive.
     */
    public static boolean handleUnhandledKey(View target, KeyEvent event) {
        WeakHashMap keyListenerViews = KeyEventUtil.keyListenerViews;
        if (Build.VERSION.SDK_INT < 28) {
            ArrayList registeredViews = UnhandledKeyState.registeredViews;
            UnhandledKeyState unhandledKeyState = (UnhandledKeyState) target.getTag(R.id.tag_unhandled_key_event_manager);
            if (unhandledKeyState == null) {
                unhandledKeyState = new UnhandledKeyState();
                unhandledKeyState.viewsWithListeners = null;
                unhandledKeyState.capturedKeys = null;
                unhandledKeyState.lastDispatchedEvent = null;
                target.setTag(R.id.tag_unhandled_key_event_manager, unhandledKeyState);
            }

            Reference<KeyEvent> ref = unhandledKeyState.lastDispatchedEvent;
            // The same event can arrive more than once while it is dispatched; only the first time
            // is handled.
            if (ref == null || ref.get() != event) {
                unhandledKeyState.lastDispatchedEvent = new WeakReference(event);
                WeakReference ref2 = null;
                if (unhandledKeyState.capturedKeys == null) {
                    unhandledKeyState.capturedKeys = new SparseArray();
                }

                SparseArray<WeakReference<View>> pendingHandlerViews = unhandledKeyState.capturedKeys;
                // On key-up (action 1), the captured view for this key code is taken out, so a
                // later press starts fresh.
                if (event.getAction() == 1) {
                    int index = pendingHandlerViews.indexOfKey(event.getKeyCode());
                    if (index >= 0) {
                        ref2 = (WeakReference) pendingHandlerViews.valueAt(index);
                        pendingHandlerViews.removeAt(index);
                    }
                }

                if (ref2 == null) {
                    ref2 = (WeakReference) pendingHandlerViews.get(event.getKeyCode());
                }

                if (ref2 != null) {
                    target = (View) ref2.get();
                    if (target != null && target.isAttachedToWindow()) {

                        ArrayList listeners = (ArrayList) target.getTag(R.id.tag_unhandled_key_listeners);
                        if (listeners != null) {
                            int i = listeners.size() - 1;
                            if (i >= 0) {
                                throw ErrorMessages.listenerError(i, listeners);
                            }
                        }
                    }

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Routes a key event the way the window callback would. A null dispatcher gives false, and API
     * 28 and up go straight to the dispatcher. Below that, activities and dialogs are handled with
     * cached reflection, and other callbacks try the current view's unhandled-key listeners, then
     * the dispatcher.
     */
    public static boolean dispatchKeyEvent(KeyDispatcher keyDispatcher, View currentView, Window.Callback currentCallback, KeyEvent event) {
        if (keyDispatcher == null) {
            return false;
        } else if (Build.VERSION.SDK_INT >= 28) {
            return keyDispatcher.handleKeyEvent(event);
        } else {
            if (currentCallback instanceof Activity) {
                Activity activity = (Activity) currentCallback;
                activity.onUserInteraction();
                Window window = activity.getWindow();
                // Feature 8 is the window's action bar, and key code 82 is the menu key, which the
                // action bar gets the first chance to handle.
                if (window.hasFeature(8)) {
                    ActionBar actionBar = activity.getActionBar();
                    boolean handled = false;
                    if (event.getKeyCode() == 82 && actionBar != null) {
                        // The reflective lookup runs once; the done flag is set even when it
                        // fails, so a null method afterwards means the action bar has none.
                        if (!ByteUtils.menuKeyLookupDone) {
                            try {
                                ByteUtils.onMenuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                            } catch (NoSuchMethodException e) {
                            }

                            ByteUtils.menuKeyLookupDone = true;
                        }

                        Method onMenuKeyEvent = ByteUtils.onMenuKeyEventMethod;
                        if (onMenuKeyEvent != null) {
                            try {
                                Object obj = onMenuKeyEvent.invoke(actionBar, event);
                                // A null result, or any failure during invoke, counts as not
                                // handled, and the event goes on to the window.
                                handled = obj == null ? false : (Boolean) obj;
                            } catch (IllegalAccessException e) {
                            } catch (InvocationTargetException e) {
                            }
                        }

                        if (handled) {
                            return true;
                        }
                    }
                }

                if (window.superDispatchKeyEvent(event)) {
                    return true;
                } else {
                    View decorView = window.getDecorView();
                    // Then the view tree's unhandled-key listeners, and last KeyEvent.dispatch to
                    // the activity itself.
                    return KeyEventUtil.dispatchUnhandledKey(decorView, event) ? true : event.dispatch(activity, decorView != null ? decorView.getKeyDispatcherState() : null, activity);
                }
            } else if (currentCallback instanceof Dialog) {
                Dialog dialog = (Dialog) currentCallback;
                if (!ByteUtils.onKeyFieldLookupDone) {
                    try {
                        // The dialog's own key listener is read from a private field, looked up
                        // once like the action-bar method.
                        ByteUtils.onKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
                        ByteUtils.onKeyListenerField.setAccessible(true);
                    } catch (NoSuchFieldException e) {
                    }

                    ByteUtils.onKeyFieldLookupDone = true;
                }

                DialogInterface.OnKeyListener listener = null;
                if (ByteUtils.onKeyListenerField != null) {
                    try {
                        listener = (DialogInterface.OnKeyListener) ByteUtils.onKeyListenerField.get(dialog);
                    } catch (IllegalAccessException e) {
                    }
                }

                if (listener != null && listener.onKey(dialog, event.getKeyCode(), event)) {
                    return true;
                } else {
                    Window window = dialog.getWindow();
                    if (window.superDispatchKeyEvent(event)) {
                        return true;
                    } else {
                        View root = window.getDecorView();
                        return KeyEventUtil.dispatchUnhandledKey(root, event) ? true : event.dispatch(dialog, root != null ? root.getKeyDispatcherState() : null, dialog);
                    }
                }
            } else {
                // For any other callback, the current view's unhandled-key listeners go first,
                // then the dispatcher.
                return (currentView != null && KeyEventUtil.dispatchUnhandledKey(currentView, event)) || keyDispatcher.handleKeyEvent(event);
            }
        }
    }

    public static final UnitRecord emptyRecord = new UnitRecord(5, null, null, null);












    public static final TaskDispatcher asCoroutineDispatcher(Executor executor) {
        return new ExecutorDispatcher(executor);
    }

    /**
     * Passes the exception to every registered handler. A handler that throws has its error sent
     * to the thread's uncaught-exception handler, wrapped with the original as suppressed unless
     * it rethrew that same exception, and the remaining handlers still run. Then the original
     * exception goes to the uncaught-exception handler too.
     */
    public static final void handleCoroutineException(JobContext context, Throwable exception) {
        List<UncaughtHandler> handlers = (List<UncaughtHandler>) HandlerRegistry.handlers;

        for (UncaughtHandler handler : handlers) {
            try {
                handler.handleUncaught(exception);
            } catch (Throwable handlerError) {
                Throwable t;
                if (exception != handlerError) {
                    t = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                    ThrowableUtil.addSuppressed(t, exception);
                } else {
                    t = exception;
                }

                Thread current = Thread.currentThread();
                current.getUncaughtExceptionHandler().uncaughtException(current, t);
            }
        }

        try {
            // Attaches the job context to the exception as a suppressed entry; any failure here is
            // ignored, so the final report below still happens.
            ContinuationStub continuationStub = new ContinuationStub(context);
            ThrowableUtil.addSuppressed(exception, continuationStub);
        } catch (Throwable ignored) {}


        Thread current = Thread.currentThread();
        current.getUncaughtExceptionHandler().uncaughtException(current, exception);
    }






    /**
     * Filled once by dispatchKeyEvent; after the matching done flag is set, null means the member
     * is not available.
     */
    public static Method onMenuKeyEventMethod;
    public static boolean menuKeyLookupDone;
    public static Field onKeyListenerField;
    public static boolean onKeyFieldLookupDone;



    /**
     * Checks only the first length entries and reports the index of the first null to ErrorLog; a
     * length beyond the array throws ArrayIndexOutOfBoundsException.
     */
    public static void checkNoNullElements(Object[] array, int length) {
        for(int i = 0; i < length; ++i) {
            if(array[i] == null) {
                ErrorLog.nullElement("at index " + i);
                break;
            }
        }

    }
}
