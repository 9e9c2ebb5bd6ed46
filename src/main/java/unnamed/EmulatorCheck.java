package unnamed;

import android.app.Activity;

/** Opens another app's store page, telling the store where the visit came from. */
public final class EmulatorCheck {

    private EmulatorCheck() {
    }

    public static void trackClick(Activity activity, String packageName, String source, String medium) {
        StoreLinks.open(activity, "details?id=" + packageName + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + medium);
    }
}
