/*
 * Drives the language screen: its search box filters the list, a tapped row sets the application
 * locale, and the settings screen then shows the chosen language. Application locales are
 * process-wide in AppCompatDelegate, so the first test clears them before building the screen. The
 * second test builds the splash once before the language screens are opened. It then sets a cached
 * premium flag in the app's preferences to check that the banner follows the last known
 * subscription state.
 */
package com.torlarex.unitconverter.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import android.os.Looper;
import org.robolectric.shadows.ShadowChoreographer;

import com.torlarex.unitconverter.splash.SplashScreenActivity;
import org.robolectric.RobolectricTestRunner;

import unnamed.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class LanguageScreenTest {

    /**
     * Lays the list out 8000 pixels tall so its rows are bound. It is called again after each
     * filter change because filtering changes what the adapter holds.
     */
    static RecyclerView rows(LanguageActivity activity) {
        RecyclerView rows = activity.findViewById(R.id.rv_languages);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 8000);
        return rows;
    }

    @Test
    public void aSearchedLanguageBecomesTheAppLanguageAndSystemDefaultClearsIt() {
        // Starts from the system default so the full list, and the final empty-locale check, do
        // not depend on what another test left behind.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
        LanguageActivity activity = Robolectric.setupActivity(LanguageActivity.class);
        // The unfiltered list has 43 rows.
        assertEquals(43, rows(activity).getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.et_language_search)).setText("deu");
        RecyclerView rows = rows(activity);
        // Typing deu leaves exactly one match, and that row is then tapped.
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // Settings shows the language under its own name, Deutsch.
        assertEquals("Deutsch", ((TextView) settings.findViewById(R.id.tv_current_language)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_language_search)).setText("zzz");
        // A query with no match shows the empty-results view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_results).getVisibility());
        ((EditText) activity.findViewById(R.id.et_language_search)).setText("");
        // Runs posted work from the cleared search so the full list is back before it is laid out
        // again.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        rows(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        // With no search, row 0 is the system-default entry, and choosing it clears the
        // application locales to an empty list.
        assertTrue(AppCompatDelegate.getApplicationLocales().isEmpty());
    }

    @Test
    public void anUnpaidUserSeesTheBannerUnlessTheLastRunWasPremium() {
        // the start screen asks for ads consent first
        ShadowChoreographer.setPaused(true);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        LanguageActivity unpaid = Robolectric.setupActivity(LanguageActivity.class);
        // With no purchase and no cached flag, the banner container is shown.
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.ll_banner_ad).getVisibility());
        // apply() updates the in-memory preferences at once, so the next screen built sees the
        // cached flag and hides the banner.
        PreferenceUtils.getPreferences(unpaid).edit().putBoolean("cached_premium", true).apply();
        LanguageActivity cached = Robolectric.setupActivity(LanguageActivity.class);
        assertEquals(View.GONE, cached.findViewById(R.id.ll_banner_ad).getVisibility());
    }
}
