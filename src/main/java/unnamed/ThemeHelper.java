package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.torlarex.unitconverter.R;

/**
 * Window set-up of the older screens, called right after setContentView: the status bar colour,
 * then the padding that keeps the content clear of the system bars.
 */
public final class ThemeHelper {

    private ThemeHelper() {
    }

    /** Colours the status bar like the app's toolbars. */
    public static void applyTheme(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.status_bar_color_m));
    }

    /** Pads the screen's root view by the system bars. */
    public static void applySystemBars(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        CalcConstants.applyInsets(activity, content.getChildAt(0));
    }
}
