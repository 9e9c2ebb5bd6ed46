/*
 * Checks where the home screens send the user, using Robolectric's record of started activities.
 * Each tap goes through tap(), which clicks, lets 300 ms of main-looper time pass and pops the
 * next started intent. The newer home is checked for each tile's target and the length of the
 * unit-name array it passes, the volume chooser, the rating dialog on back and the promotion shown
 * first. The older home is checked for its cards, the one-category screen extras, the search round
 * trip and a drawer item. Preferences written by one step, such as rate_never, change what a later
 * activity in the same test does.
 */
package com.torlarex.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import android.os.Looper;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;
import com.torlarex.unitconverter.tools.WorldTimeActivity;
import com.torlarex.unitconverter.units.ForceActivity;
import com.torlarex.unitconverter.units.SoundActivity;
import com.torlarex.unitconverter.units.TorqueActivity;
import com.torlarex.unitconverter.units.VolumeCommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OldestHomeTest {

    @Test
    public void demoProceedOpensTheHome() {
        UnitDemoActivity demo = Robolectric.setupActivity(UnitDemoActivity.class);
        demo.findViewById(R.id.demo_proceed_button).performClick();
        assertEquals(UnitMainActivity.class.getName(),
                shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachHomeTileOpensItsScreenWithItsUnitNames() {
        // setupActivity runs the home through create, start and resume, so the promotion is
        // already started before any tap.
        UnitMainActivity home = Robolectric.setupActivity(UnitMainActivity.class);
        ShadowActivity shadow = shadowOf(home);
        // the promotion comes first, as long as the user has not turned it off
        assertEquals(PromoActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Rows: tile id, expected activity, extra holding the unit names, and the array whose
        // length that extra must match; the last two rows start screens without names.
        Object[][] tiles = {
                {R.id.rv_temperature, UnitTemperatureConvertActivity.class, "temperature_units", R.array.temperature_array_abbr},
                {R.id.rv_weight, UnitMassConvertActivity.class, "mass_units", R.array.mass_array_abbr},
                {R.id.rv_length, UnitLengthConvertActivity.class, "length_units", R.array.length_array_abbr},
                {R.id.rv_speed, UnitSpeedConvertActivity.class, "speed_units", R.array.speed_array_abbr},
                {R.id.rv_currency, UnitCurrencyConvertActivity.class, "currency_units", R.array.currency_codes_array},
                {R.id.rv_time, UnitTimeConvertActivity.class, "time_units", R.array.time_array_abbr},
                {R.id.rv_area, UnitAreaConvertActivity.class, "area_units", R.array.area_array_abbr},
                {R.id.rv_fuel, UnitFuelConvertActivity.class, "fuel_units", R.array.fuel_array_abbr},
                {R.id.rv_pressure, UnitPressureConvertActivity.class, "pressure_units", R.array.pressure_array_abbr},
                {R.id.rv_energy, UnitEnergyConvertActivity.class, "energy_units", R.array.energy_array_abbr},
                {R.id.rv_storage, UnitDigitalConvertActivity.class, "digital_units", R.array.digital_array_abbr},
                {R.id.rv_luminance, UnitLuminanceConvertActivity.class, "luminance_units", R.array.luminance_array_abbr},
                {R.id.rv_current, UnitCurrentConvertActivity.class, "current_units", R.array.current_array_abbr},
                {R.id.rv_force, UnitForceConvertActivity.class, "force_units", R.array.force_array_abbr},
                {R.id.rv_sound, UnitSoundConvertActivity.class, "sound_units", R.array.sound_array_abbr},
                {R.id.rv_frequency, UnitFrequencyConvertActivity.class, "frequency_units", R.array.frequency_array_abbr},
                {R.id.rv_image_units, UnitImageConvertActivity.class, "image_units", R.array.image_array_abbr},
                {R.id.rv_angle, UnitAngleConvertActivity.class, "angle_units", R.array.angle_array_abbr},
                {R.id.rv_magnet, UnitMagneticConvertActivity.class, "magnetic_units", R.array.magnetic_array_abbr},
                {R.id.rv_viscosity, UnitViscosityConvertActivity.class, "viscosity_units", R.array.viscosity_array_abbr},
                {R.id.rv_torque, UnitTorqueConvertActivity.class, "torque_units", R.array.torque_array_abbr},
                {R.id.rv_density, UnitDensityConvertActivity.class, "density_units", R.array.density_array_abbr},
                {R.id.rv_about, AboutUsActivity.class, null, 0},
                {R.id.rv_theme, UnitColorChangeActivity.class, null, 0},
        };
        for (Object[] tile : tiles) {
            Intent started = tap(home, (Integer) tile[0]);
            assertEquals(((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
            if (tile[2] != null) {
                // Only lengths are compared, so the passed names need not be the abbreviation
                // array as long as the counts agree.
                assertEquals(home.getResources().getStringArray((Integer) tile[3]).length,
                        started.getStringArrayExtra((String) tile[2]).length);
            }
        }

        // volume: the chooser asks for US or Imperial units first
        assertNull(tap(home, R.id.rv_volume));
        // The volume tile starts nothing itself, hence the null tap; the chooser's Imperial row
        // then proceed must start the Imperial converter with 15 names and close the dialog.
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.volume_chooser_imperial_relative_layout).performClick();
        chooser.findViewById(R.id.volume_chooser_proceed_button).performClick();
        Intent volume = shadow.getNextStartedActivity();
        assertEquals(UnitVolumeImperialConvertActivity.class.getName(), volume.getComponent().getClassName());
        assertEquals(15, volume.getStringArrayExtra("volume_imperial_units").length);
        assertFalse(chooser.isShowing());

        // The rate tile opens an alert dialog rather than an activity, so the returned intent is
        // ignored.
        tap(home, R.id.rv_rate);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void backAsksForARatingUntilTheUserSaysNoThanks() {
        UnitMainActivity home = Robolectric.setupActivity(UnitMainActivity.class);
        // The first back opens the rating dialog instead of finishing.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        // No thanks stores rate_never as true in the ratingAgain preferences, and the home
        // finishes once the main looper is idled.
        rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        assertTrue(home.getSharedPreferences("ratingAgain", Context.MODE_PRIVATE).getBoolean("rate_never", false));

        // A new home reads that preference, so back now finishes at once with no dialog.
        UnitMainActivity again = Robolectric.setupActivity(UnitMainActivity.class);
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void promoSkippedForGoodIsNotShownAgain() {
        PromoActivity promo = Robolectric.setupActivity(PromoActivity.class);
        // Ticking never-show before skip keeps the promotion away, so the home set up next starts
        // no activity at all.
        promo.findViewById(R.id.cb_never_show).performClick();
        promo.findViewById(R.id.bt_skip).performClick();
        assertTrue(promo.isFinishing());

        UnitMainActivity home = Robolectric.setupActivity(UnitMainActivity.class);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void eachCardOfTheOlderHomeOpensItsScreen() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Rows: card id, expected activity, and the names extra that must hold more than one
        // entry; null for the one-category screens, whose extras are checked below for torque.
        Object[][] cards = {
                {R.id.rv_temperature, UnitTemperatureConvertActivity.class, "temperature_units"},
                {R.id.rv_weight, UnitMassConvertActivity.class, "mass_units"},
                {R.id.rv_length, UnitLengthConvertActivity.class, "length_units"},
                {R.id.rv_speed, UnitSpeedConvertActivity.class, "speed_units"},
                {R.id.rv_currency, UnitCurrencyConvertActivity.class, "currency_units"},
                {R.id.rv_time, UnitTimeConvertActivity.class, "time_units"},
                {R.id.rv_area, UnitAreaConvertActivity.class, "area_units"},
                {R.id.rv_fuel, UnitFuelConvertActivity.class, "fuel_units"},
                {R.id.rv_pressure, UnitPressureConvertActivity.class, "pressure_units"},
                {R.id.rv_energy, UnitEnergyConvertActivity.class, "energy_units"},
                {R.id.rv_storage, UnitDigitalConvertActivity.class, "digital_units"},
                {R.id.rv_luminance, UnitLuminanceConvertActivity.class, "luminance_units"},
                {R.id.rv_current, UnitCurrentConvertActivity.class, "current_units"},
                {R.id.rv_frequency, UnitFrequencyConvertActivity.class, "frequency_units"},
                {R.id.rv_image, UnitImageConvertActivity.class, "image_units"},
                {R.id.rv_angle, UnitAngleConvertActivity.class, "angle_units"},
                {R.id.rv_magnet, UnitMagneticConvertActivity.class, "magnetic_units"},
                {R.id.rv_viscosity, UnitViscosityConvertActivity.class, "viscosity_units"},
                {R.id.rv_density, UnitDensityConvertActivity.class, "density_units"},
                {R.id.rv_force, ForceActivity.class, null},
                {R.id.rv_sound, SoundActivity.class, null},
                {R.id.rv_torque, TorqueActivity.class, null},
                {R.id.rv_time_zone, WorldTimeActivity.class, null},
        };
        // A start of the wrong class fails on the first card that differs, and a card that starts
        // nothing fails on the null intent.
        for (Object[] card : cards) {
            Intent started = tap(home, (Integer) card[0]);
            assertEquals(((Class<?>) card[1]).getName(), started.getComponent().getClassName());
            if (card[2] != null) {
                assertTrue(started.getStringArrayExtra((String) card[2]).length > 1);
            }
        }
        // the one-category screens get the bundle they read
        Intent torque = tap(home, R.id.rv_torque);
        // A second tap on the torque card gives a fresh intent with the torque code array id, a
        // to-unit number of 1 and the torque title; getIntExtra's default of 0 makes a missing
        // extra fail.
        assertEquals(R.array.units_torque_codes, torque.getIntExtra("array_unit_code", 0));
        assertEquals(1, torque.getIntExtra("to_unit_number", 0));
        assertEquals(home.getString(R.string.units_torque_title), torque.getStringExtra("toolbar_title"));
        // The screen built from that intent must accept the bundle and not finish straight away.
        Activity torqueScreen = Robolectric.buildActivity(TorqueActivity.class, torque).setup().get();
        assertFalse(torqueScreen.isFinishing());

        // volume: US units open the one-category screen, Imperial units the keypad converter
        assertNull(tap(home, R.id.rv_volume));
        // The older chooser reuses ids: its rv_volume row opens the one-category volume screen,
        // and on a second chooser the rv_volume_imperial row opens the keypad converter.
        ShadowDialog.getLatestDialog().findViewById(R.id.rv_volume).performClick();
        assertEquals(VolumeCommonActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home, R.id.rv_volume);
        ShadowDialog.getLatestDialog().findViewById(R.id.rv_volume_imperial).performClick();
        assertEquals(UnitVolumeImperialConvertActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // search: the unit found opens its screen
        tap(home, R.id.rv_search);
        // Search is started for a result with request code 10; the reply picks category 14 and
        // position 2, which must start ForceActivity with from_unit_number 2.
        ShadowActivity.IntentForResult search = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(10, search.requestCode);
        assertEquals("com.torlarex.unitconverter.search.SearchUnitsHomeActivity", search.intent.getComponent().getClassName());
        shadowOf(home).receiveResult(search.intent, Activity.RESULT_OK,
                new Intent().putExtra("searched_unit_category", 14).putExtra("searched_unit_position", 2));
        Intent found = shadowOf(home).getNextStartedActivity();
        assertEquals(ForceActivity.class.getName(), found.getComponent().getClassName());
        assertEquals(2, found.getIntExtra("from_unit_number", 0));

        // drawer: About opens the about screen
        NavigationView drawer = home.findViewById(R.id.home_navigation_drawer);
        // onNavigationItemSelected is called directly with the drawer's nav_item_2 and must report
        // the item as handled.
        MenuItem about = drawer.getMenu().findItem(R.id.nav_item_2);
        assertTrue(home.onNavigationItemSelected(about));
        assertEquals(AboutUsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Idling 300 ms of main-looper time lets delayed work posted by the click run before the
     * started intent is read; returns null when nothing was started.
     */
    private static Intent tap(Activity home, int tile) {
        home.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(home).getNextStartedActivity();
    }
}
