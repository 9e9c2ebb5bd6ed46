/*
 * Checks that choosing a row in the language list sets the application locales that
 * AppCompatDelegate holds for the whole app. The helper builds the list screen from whatever
 * intent it is given, lays out its rows, taps one and expects the list to finish. The main
 * screen's button is checked to start the list for a result. No result is delivered back, however,
 * so the current-language label is refreshed by a direct call.
 */
package com.torlarex.unitconverter.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppLanguageTest {

    /**
     * Laying the list out 5000 pixels tall binds rows up to the positions used here; an unbound
     * row would give a null holder.
     */
    static void pick(Intent listIntent, int row) {
        AppLanguageListActivity list = Robolectric.buildActivity(AppLanguageListActivity.class, listIntent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rec_lang_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 320, 5000);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Picking a row closes the list.
        assertTrue(list.isFinishing());
    }

    @Test
    public void aLanguageChosenFromTheListBecomesTheAppLanguage() {
        ActivityController<AppLanguageActivity> controller = Robolectric.buildActivity(AppLanguageActivity.class).setup();
        AppLanguageActivity activity = controller.get();
        activity.findViewById(R.id.bt_choose_app_language).performClick();
        Intent listIntent = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AppLanguageListActivity.class.getName(), listIntent.getComponent().getClassName());

        // Row 11 sets French, as the locale tag check shows.
        pick(listIntent, 11);
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        // No activity result comes back to this screen here, so the label is refreshed by calling
        // showCurrentLanguage directly.
        activity.showCurrentLanguage();
        assertTrue(((TextView) activity.findViewById(R.id.tv_current_app_language)).getText().toString().contains("French"));

        // The English shortcut sets the locale without going through the list.
        activity.findViewById(R.id.bt_switch_to_english).performClick();
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags());
    }

    @Test
    public void traditionalChineseIsTaiwanChinese() {
        AppLanguageActivity activity = Robolectric.setupActivity(AppLanguageActivity.class);
        // The list intent is built by hand, so the button is not needed. Row 37 gives the
        // region-qualified tag zh-TW rather than plain zh.
        pick(new Intent(activity, AppLanguageListActivity.class), 37);
        assertEquals("zh-TW", AppCompatDelegate.getApplicationLocales().toLanguageTags());
    }
}
