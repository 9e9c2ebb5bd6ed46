/*
 * Checks that ruler and protractor settings are saved and then used. The calibration screen
 * rejects zero and, given a measured length, rescales the ruler's dots per millimetre. List
 * settings pick the ruler's units and the protractor's angle unit. Each check opens a fresh
 * ProtractorActivity through ruler(), so it shows only what was saved.
 */
package com.torlarex.unitconverter.tools.protractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.advancedruler.CalibrationActivity;
import com.torlarex.unitconverter.tools.advancedruler.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import unnamed.RulerView;

@RunWith(RobolectricTestRunner.class)
public class RulerTest {

    /** Taps a list setting of a settings screen and picks one of its entries. */
    static void choose(Activity settings, int preferenceIndex, int entryIndex) {
        // The settings screen's PreferenceFragment is found by its container id. Clicking item
        // preferenceIndex on its PreferenceScreen opens that list setting's choice dialog.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(R.id.settings_fragment);
        PreferenceScreen screen = fragment.getPreferenceScreen();
        screen.onItemClick(null, null, preferenceIndex, preferenceIndex);
        // The newest dialog is the list's, and clicking entryIndex selects that entry.
        ListView entries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        entries.performItemClick(null, entryIndex, entryIndex);
        // The list closes its dialog, and so keeps the choice, from a post to the dialog's window,
        // which Robolectric does not attach: close it as that post would.
        ShadowDialog.getLatestDialog().dismiss();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static RulerView ruler() {
        // Each call builds a new screen, so the returned RulerView reflects only saved settings.
        // The ruler is the first child of the ruler container.
        ProtractorActivity screen = Robolectric.setupActivity(ProtractorActivity.class);
        return (RulerView) ((RelativeLayout) screen.findViewById(R.id.ruler)).getChildAt(0);
    }

    @Test
    public void calibrationAndScalesAreSavedAndTheRulerUsesThem() {
        // The ruler's density before calibration is read as the baseline, and the left scale
        // starts in cm.
        float screenDpmm = ruler().dpmm;
        assertEquals("cm", ruler().leftUnit);

        CalibrationActivity calibration = Robolectric.setupActivity(CalibrationActivity.class);
        EditText input = calibration.findViewById(R.id.input);
        input.setText("0");
        calibration.findViewById(R.id.confirmButton).performClick();
        // A length of 0 mm is refused with an error on the field, and the screen stays open.
        assertEquals("Type a length above 0 mm", input.getError().toString());
        assertFalse(calibration.isFinishing());
        // The on-screen 100 mm measure 80 mm: the screen has 100/80 as many dots per mm.
        input.setText("80");
        calibration.findViewById(R.id.confirmButton).performClick();
        assertTrue(calibration.isFinishing());
        // Saving finishes the calibration screen, and a newly built ruler reads the saved density.
        assertEquals(screenDpmm * 1.25f, ruler().dpmm, 0.001f);

        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // The second entry of the first setting switches both scales to inches.
        choose(settings, 0, 1);
        assertEquals("inch", ruler().leftUnit);
        assertEquals("inch", ruler().rightUnit);
    }

    @Test
    public void protractorAngleUnitIsSaved() {
        ProtractorSettingsActivity settings = Robolectric.setupActivity(ProtractorSettingsActivity.class);
        choose(settings, 0, 1);
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The second entry of the first protractor setting is stored as radians under
        // pref_anglemeasure in the default preferences, and the setting's summary shows Radians.
        assertEquals("radians", preferences.getString("pref_anglemeasure", ""));
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(R.id.settings_fragment);
        assertEquals("Radians", fragment.findPreference("pref_anglemeasure").getSummary().toString());
    }
}
