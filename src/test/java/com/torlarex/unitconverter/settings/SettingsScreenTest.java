/*
 * Drives the settings screen under Robolectric by clicking its chips, slider, switch and rows,
 * then checks the results in shared preferences, in a freshly created screen, and in the
 * activities it starts. The first test writes values, then builds a second SettingsActivity to
 * confirm that it restores its controls from the same preference files. The second test walks the
 * navigation rows in order. It depends on each click's started intent being popped before the next
 * click, so every check sees only the latest start.
 */
package com.torlarex.unitconverter.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.Slider;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.Screens;
import com.torlarex.unitconverter.billing.SubscribeActivity;
import com.torlarex.unitconverter.language.LanguageActivity;
import com.torlarex.unitconverter.theme.AppIconActivity;
import com.torlarex.unitconverter.theme.FontActivity;
import com.torlarex.unitconverter.theme.ThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    @Test
    public void changesAreSavedWhereTheScreensReadThemAndShownAgain() {
        // setupActivity runs create, start and resume, so the views exist and their listeners are
        // attached before any clicks.
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        activity.findViewById(R.id.chip_conv_classic).performClick();
        activity.findViewById(R.id.chip_nf_scientific).performClick();
        ((Slider) activity.findViewById(R.id.slider_decimals)).setValue(6f);
        activity.findViewById(R.id.sw_keypad_vibration).performClick();

        // The converter style and keypad vibration are stored in "ucV3Prefs", while the number
        // format and decimal places each have their own preference file, so each value is read
        // from its own file.
        SharedPreferences prefs = activity.getSharedPreferences("ucV3Prefs", Context.MODE_PRIVATE);
        // Each default passed to getInt or getBoolean differs from the expected value, so a key
        // that was never written fails the check; for example, converter_style defaults to 0 and
        // is expected to be 1.
        assertEquals(1, prefs.getInt("converter_style", 0));
        assertFalse(prefs.getBoolean("keypad_vibration", true));
        assertEquals(2, activity.getSharedPreferences("numberFormatPrefsFile", Context.MODE_PRIVATE).getInt("number_format_choice", 1));
        assertEquals(6, activity.getSharedPreferences("decimalValuePrefsFile", Context.MODE_PRIVATE).getInt("decimal_places_value", 3));
        // The label follows the slider: setting it to 6 shows "6 decimal places".
        assertEquals("6 decimal places", ((TextView) activity.findViewById(R.id.tv_decimals_value)).getText().toString());

        // A second setupActivity creates a new instance. These checks pass only if the screen
        // reloads its chips, slider and switch from the saved preferences.
        SettingsActivity again = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals(R.id.chip_conv_classic, ((ChipGroup) again.findViewById(R.id.chip_conv)).getCheckedChipId());
        assertEquals(R.id.chip_nf_scientific, ((ChipGroup) again.findViewById(R.id.chip_numfmt)).getCheckedChipId());
        assertEquals(6f, ((Slider) again.findViewById(R.id.slider_decimals)).getValue(), 0f);
        assertFalse(((Checkable) again.findViewById(R.id.sw_keypad_vibration)).isChecked());

        // Choosing dark both stores theme_mode 2 and applies MODE_NIGHT_YES through
        // AppCompatDelegate.
        again.findViewById(R.id.chip_mode_dark).performClick();
        assertEquals(2, prefs.getInt("theme_mode", 0));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The default night mode is static state, so it is put back to follow-system here to keep
        // it from reaching later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void rowsOpenTheirScreensAndLeavingReturnsOk() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        // rows and screens are parallel arrays: the row at index i must start the screen at index
        // i.
        int[] rows = {R.id.row_theme, R.id.row_font, R.id.row_app_icon, R.id.row_language, R.id.row_upgrade};
        Class<?>[] screens = {ThemeActivity.class, FontActivity.class, AppIconActivity.class, LanguageActivity.class, SubscribeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // start caused by the click just before it.
            assertEquals(screens[i].getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // unpaid: the upgrade row offers premium, and a premium navigation style opens the offer
        assertEquals(activity.getString(R.string.upgrade_sub_free), ((TextView) activity.findViewById(R.id.tv_upgrade_sub)).getText().toString());
        // While unpaid, tapping the tile style starts SubscribeActivity, and the chip group stays
        // on pill, so the premium choice is not applied.
        activity.findViewById(R.id.chip_nav_tile).performClick();
        assertEquals(SubscribeActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.id.chip_nav_pill, ((ChipGroup) activity.findViewById(R.id.chip_nav)).getCheckedChipId());

        // Leaving through the toolbar's navigation button must finish the screen with RESULT_OK.
        Screens.tapNavigation(activity.findViewById(R.id.toolbar));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }
}
