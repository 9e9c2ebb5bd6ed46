/*
 * Static helpers for a fragment's visibility changes and for small string, map and atomic
 * operations. Visibility codes run 1 REMOVED, 2 VISIBLE, 3 GONE, 4 INVISIBLE, as visibilityName
 * prints them. convertVisibility and computeVisibility turn a view's state into that code, and
 * applyVisibility carries a state back to the view. Changes are logged under the FragmentManager
 * tag when FragmentDebug allows level 2. The other members stand alone.
 */
package unnamed;

import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

// Library members cut out of SpecialEffectsUtils.java (CONVENTIONS rule 8); this file stays out of the build.
public abstract class SpecialEffectsUtils implements HelperContract {
    /**
     * Unknown codes, including 0, give the text "null" instead of throwing.
     */
    public static String visibilityName(int visibility) {
        switch (visibility) {
            case 1:
                return "REMOVED";
            case 2:
                return "VISIBLE";
            case 3:
                return "GONE";
            case 4:
                return "INVISIBLE";
            default:
                return "null";
        }
    }

    public static String mediaTypeName(int mediaType) {
        switch (mediaType) {
            case 1:
                return "HTML_DISPLAY";
            case 2:
                return "NATIVE_DISPLAY";
            case 3:
                return "VIDEO";
            default:
                return "null";
        }
    }

    /**
     * Branches on MiscUtils.ordinal(state): 0 detaches the view from its parent, and nothing
     * happens when it has none. 1 sets VISIBLE (0), 2 sets GONE (8) and 3 sets INVISIBLE (4). Any
     * other ordinal leaves the view untouched.
     */
    public static final void applyVisibility(View view, int state) {
        int i = MiscUtils.ordinal(state);
        if (i == 0) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                if (FragmentDebug.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + viewGroup);
                }
                viewGroup.removeView(view);
                return;
            }
            return;
        }
        if (i != 1) {
            if (i == 2) {
                if (FragmentDebug.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                }
                view.setVisibility(8);
                return;
            } else if (i == 3) {
                if (FragmentDebug.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                }
                view.setVisibility(4);
                return;
            } else {
                return;
            }
        }
        if (FragmentDebug.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
        }
        view.setVisibility(0);
    }

    /**
     * Maps View constants to this class's codes: VISIBLE 0 gives 2, INVISIBLE 4 gives 4 and GONE 8
     * gives 3. Anything else is logged and gives 0.
     */
    public static int convertVisibility(int visibility) {
        if (visibility == 0) {
            return 2;
        }
        if (visibility != 4) {
            if (visibility != 8) {
                Log2.error(concatInt("Unknown visibility ", visibility));
                return 0;
            }
            return 3;
        }
        return 4;
    }

    public static int computeVisibility(View view) {
        // A view that is VISIBLE but fully transparent counts as INVISIBLE (4), so alpha 0 with
        // visibility 0 gives 4 where convertVisibility alone would give 2.
        if (view.getAlpha() == 0.0f && view.getVisibility() == 0) {
            return 4;
        }
        return convertVisibility(view.getVisibility());
    }

    public static String typeKeyName(int mediaType) {
        switch (mediaType) {
            case 1:
                return "htmlDisplay";
            case 2:
                return "nativeDisplay";
            case 3:
                return "video";
            default:
                // throw null raises a NullPointerException, so codes outside 1 to 3 fail rather
                // than return a key.
                throw null;
        }
    }

    public static int computeOffset(int x, int y, int baseOffset) {
        // The quotient is added twice: x 7, y 2 and baseOffset 1 give 3 + 1 + 3 = 7. A y of 0
        // throws ArithmeticException.
        return (x / y) + baseOffset + (x / y);
    }

    public static int sumOfFour(int a, int b, int c, int d) {
        return SizeCalculator.computeSize(a) + b + c + d;
    }

    public static RemoteInterface readBinderInterface(Parcel parcel) {
        RemoteInterface remoteInterface = RemoteInterfaceStub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled before returning, so the caller must not read it again.
        parcel.recycle();
        return remoteInterface;
    }

    public static ClassCastException castException(Object e) {
        // getClass() throws NullPointerException when e is null; otherwise a new exception is
        // returned, not thrown.
        e.getClass();
        return new ClassCastException();
    }

    public static ClassCastException iteratorCastException(Iterator iterator) {
        iterator.next().getClass();
        return new ClassCastException();
    }

    public static String buildString(int value, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendTwoInts(StringBuilder sb, String a, int b, String c, int d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    public static String appendFour(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    public static void logFormatted(int i, int j, String key, String tag) {
        // The int constructor only sets the builder's capacity, so the logged text is key followed
        // by j and i never appears in it.
        StringBuilder sb = new StringBuilder(i);
        sb.append(key);
        sb.append(j);
        LogUtil.log(tag, sb.toString());
    }

    public static void putInts(int i, HashMap hashMap, String key1, int j, String key2) {
        // Both ints are boxed to Integer; if key2 equals key1, only j is left in the map.
        hashMap.put(key1, i);
        hashMap.put(key2, j);
    }

    public static void recordTimestamp(ClockSource timer, TimestampRecorder stopwatch, String key) {
        timer.getClass();
        // timer is only checked against null through getClass; the recorded time comes from
        // System.currentTimeMillis.
        stopwatch.record(key, System.currentTimeMillis());
    }

    public static void checkNotNull(Object array) {
        if (array == null) {
            return;
        }
        Assertions.fail();
    }

    public static void appendAndLog(StringBuilder sb, String str, int i, String tag) {
        sb.append(str);
        sb.append(i);
        LogUtil.log(tag, sb.toString());
    }

    public static void appendPair(StringBuilder sb, String prefix, int a, String sep, int b) {
        sb.append(prefix);
        sb.append(a);
        sb.append(sep);
        sb.append(b);
    }

    public static boolean setIfNull(AtomicReference aref, Object value) {
        // Retries the compare-and-set while the reference is still null, so a spurious failure
        // does not count. Once another thread has stored a value, it returns false without
        // overwriting it.
        do {
            if (aref.compareAndSet(null, value)) {
                return true;
            }
        } while (aref.get() == null);
        return false;
    }

    public static boolean compareAndSetField(AtomicReferenceFieldUpdater updater, Object obj, Object expect, Object update) {
        do {
            // Loops only while the field still holds expect, and returns false as soon as another
            // value is there.
            if (updater.compareAndSet(obj, expect, update)) {
                return true;
            }
        } while (updater.get(obj) == expect);
        return false;
    }

    public static int sumWithBase(int a, int b, int c, int d) {
        return CodedOutputWriter.sizeOf(a) + b + c + d;
    }

    public static String constraintName(int c) {
        // Codes 1 to 9 name a constraint side; any other value throws NullPointerException through
        // throw null.
        switch (c) {
            case 1:
                return "NONE";
            case 2:
                return "LEFT";
            case 3:
                return "TOP";
            case 4:
                return "RIGHT";
            case 5:
                return "BOTTOM";
            case 6:
                return "BASELINE";
            case 7:
                return "CENTER";
            case 8:
                return "CENTER_X";
            case 9:
                return "CENTER_Y";
            default:
                throw null;
        }
    }
}
