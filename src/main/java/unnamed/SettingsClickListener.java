/*
 * Maps each settings row or toolbar control to a screen to open, or to closing settings, by the
 * kind fixed at construction. One listener class serves all six controls.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlarex.unitconverter.billing.SubscribeActivity;
import com.torlarex.unitconverter.language.LanguageActivity;
import com.torlarex.unitconverter.settings.SettingsActivity;
import com.torlarex.unitconverter.theme.AppIconActivity;
import com.torlarex.unitconverter.theme.FontActivity;
import com.torlarex.unitconverter.theme.ThemeActivity;

/**
 * The settings screen's rows and toolbar: 0 theme, 1 font, 2 upgrade, 3 language, 4 back,
 * 5 app icon.
 */
public final class SettingsClickListener implements View.OnClickListener {

    public final SettingsActivity activity;
    /**
     * Any kind other than 0 to 4 opens the app icon screen, so a new control needs its own case
     * before the default.
     */
    public final int kind;

    public SettingsClickListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Settings is not finished here, so leaving the opened screen returns to it.
                activity.startActivity(new Intent(activity, ThemeActivity.class));
                return;
            case 1:
                activity.startActivity(new Intent(activity, FontActivity.class));
                return;
            case 2:
                activity.startActivity(new Intent(activity, SubscribeActivity.class));
                return;
            case 3:
                activity.startActivity(new Intent(activity, LanguageActivity.class));
                return;
            case 4:
                activity.finish();
                return;
            default:
                activity.startActivity(new Intent(activity, AppIconActivity.class));
        }
    }
}
