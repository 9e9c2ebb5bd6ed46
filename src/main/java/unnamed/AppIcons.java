package unnamed;

import android.content.ComponentName;
import android.content.Context;

import com.torlarex.unitconverter.R;

/**
 * The app icons to choose from: choices 0-8 are the built-in icons, choices 9-28 a plain circle in
 * one of the custom colours. Each choice has its launcher entry, an activity-alias of the start
 * screen named AppIcon + choice.
 */
public final class AppIcons {

    private AppIcons() {
    }

    public static final int[] ICON_RES_IDS = {
            R.drawable.ic_app_icon_0, R.drawable.ic_app_icon_1, R.drawable.ic_app_icon_2,
            R.drawable.ic_app_icon_3, R.drawable.ic_app_icon_4, R.drawable.ic_app_icon_5,
            R.drawable.ic_app_icon_6, R.drawable.ic_app_icon_7, R.drawable.ic_app_icon_8
    };

    public static final int[] ICON_NAMES = {
            R.string.app_icon_classic, R.string.app_icon_midnight, R.string.app_icon_ocean,
            R.string.app_icon_forest, R.string.app_icon_sunset, R.string.app_icon_berry,
            R.string.app_icon_graphite, R.string.app_icon_gold, R.string.app_icon_mint
    };

    public static final int[] CUSTOM_ICON_COLORS = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5,
            0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50,
            0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800,
            0xFFFF5722, 0xFF795548, 0xFF9E9E9E, 0xFF607D8B, 0xFF212121
    };

    /** The number of choices: the built-in icons and the custom colours. */
    public static final int CHOICES = 29;

    public static boolean isCustomIcon(int choice) {
        return choice >= 9;
    }

    /** The launcher entry of a choice. */
    public static ComponentName launcherAlias(Context context, int choice) {
        return new ComponentName(context.getPackageName(), "com.torlarex.unitconverter.AppIcon" + choice);
    }
}
