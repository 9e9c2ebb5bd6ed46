package unnamed;

import android.util.Log;

/** Reports a broken assumption of the app's code in the log instead of stopping the app. */
public final class Assertions {

    private static final String TAG = "Assertions";

    private Assertions() {
    }

    /** An assumption failed: the caller stops what it was doing. */
    public static void fail(String message) {
        Log.e(TAG, message);
    }

    /** Something unexpected that the caller can go on after. */
    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
