package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * The Home's "rate the app" prompt, shown on back: its screen, its preferences and its "never
 * show again" box.
 */
public final class RatingPrompt {

    public final Context context;
    public final SharedPreferences preferences;
    public final Activity activity;
    public AppRatingChecker checker;
    public CompoundButton neverShowBox;

    public RatingPrompt(Context context, SharedPreferences preferences, Activity activity) {
        this.context = context;
        this.preferences = preferences;
        this.activity = activity;
    }
}
