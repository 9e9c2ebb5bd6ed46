package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a page of the app store: in the store app, or in the browser where there is none.
 */
public final class StoreLinks {

    private StoreLinks() {
    }

    /** path: for example "details?id=" and a package name. */
    public static void open(Activity activity, String path) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + path)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + path)));
        }
    }
}
