/*
 * Handles clicks on the onboarding choice screen, with one listener per control and action
 * choosing what a click does. Actions 1 and 2 set converterChoice to 0 or 1, action 3 sets
 * iconsChoice to 0, and any other value besides 0 sets it to 1; each then redraws the cards.
 * Action 0 saves every choice, applies the theme, marks onboarding as shown and moves on to
 * HomeActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.torlarex.unitconverter.home.HomeActivity;
import com.torlarex.unitconverter.onboarding.OnboardingChoicesActivity;

public final class OnboardingClickListener implements View.OnClickListener {
    public final OnboardingChoicesActivity activity;
    public final int action;

    public OnboardingClickListener(OnboardingChoicesActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0: {
                PreferenceUtils.getPreferences(this.activity).edit().putInt("converter_style", this.activity.converterChoice).apply();
                PreferenceUtils.getPreferences(this.activity).edit().putInt("home_icon_style", this.activity.iconsChoice).apply();
                PreferenceUtils.saveThemeMode(this.activity, this.activity.modeChoice);
                int themeChoice = this.activity.modeChoice;
                // Choices 1 and 2 keep their value; any other choice becomes -1
                int nightMode;
                if (themeChoice == 1) {
                    nightMode = 1;
                } else {
                    nightMode = 2;
                    if (themeChoice != 2) {
                        nightMode = -1;
                    }
                }
                // In AppCompat, 1, 2 and -1 are MODE_NIGHT_NO, MODE_NIGHT_YES and
                // MODE_NIGHT_FOLLOW_SYSTEM, so any unknown choice follows the system theme.
                AppCompatDelegate.setDefaultNightMode(nightMode);
                // This flag is written straight to the "ucV3Prefs" file instead of going through
                // PreferenceUtils.getPreferences.
                this.activity.getSharedPreferences("ucV3Prefs", 0).edit().putBoolean("onboarding_shown", true).apply();
                this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
                // Calling finish() after startActivity takes onboarding off the back stack, so
                // pressing Back on the home screen does not return here.
                this.activity.finish();
                return;
            }
            case 1:
                this.activity.converterChoice = 0;
                this.activity.refreshCardStyles();
                return;
            case 2:
                this.activity.converterChoice = 1;
                this.activity.refreshCardStyles();
                return;
            case 3:
                this.activity.iconsChoice = 0;
                this.activity.refreshCardStyles();
                return;
            default:
                this.activity.iconsChoice = 1;
                this.activity.refreshCardStyles();
                return;
        }
    }
}
