/*
 * Runs the two buttons of the language screen: one opens the language list through the activity's
 * result launcher, the other sets English as the app language.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.torlarex.unitconverter.language.AppLanguageActivity;
import com.torlarex.unitconverter.language.AppLanguageListActivity;

/**
 * The older language screen's buttons: 0 opens the language list, 1 switches to English.
 */
public final class LanguageClickListener implements View.OnClickListener {

    public final AppLanguageActivity activity;
    public final int kind;

    public LanguageClickListener(AppLanguageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            // The list opens through the activity's launcher, so that launcher must be registered
            // before any click.
            activity.launcher.launch(new Intent(activity, AppLanguageListActivity.class));
        } else {
            // Any kind other than 0 lands here. AppCompat stores the locale for the whole app and
            // applies it to its activities.
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("en"));
            // The label is refreshed at once so it shows the new language.
            activity.showCurrentLanguage();
        }
    }
}
