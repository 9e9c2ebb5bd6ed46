package unnamed;

import android.content.Context;

/**
 * Whether to ask for a rating: from the third start of the app on.
 */
public final class AppRatingChecker {

    public final Context context;

    public AppRatingChecker(Context context) {
        this.context = context;
    }

    public boolean shouldShowRating() {
        return PreferenceUtils.getPreferences(context).getInt("v3_launch_count", 0) >= 3;
    }
}
