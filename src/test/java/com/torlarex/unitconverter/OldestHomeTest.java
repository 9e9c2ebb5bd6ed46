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
import android.os.Looper;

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
        UnitMainActivity home = Robolectric.setupActivity(UnitMainActivity.class);
        ShadowActivity shadow = shadowOf(home);
        // the promotion comes first, as long as the user has not turned it off
        assertEquals(PromoActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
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
                assertEquals(home.getResources().getStringArray((Integer) tile[3]).length,
                        started.getStringArrayExtra((String) tile[2]).length);
            }
        }

        // volume: the chooser asks for US or Imperial units first
        assertNull(tap(home, R.id.rv_volume));
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.volume_chooser_imperial_relative_layout).performClick();
        chooser.findViewById(R.id.volume_chooser_proceed_button).performClick();
        Intent volume = shadow.getNextStartedActivity();
        assertEquals(UnitVolumeImperialConvertActivity.class.getName(), volume.getComponent().getClassName());
        assertEquals(15, volume.getStringArrayExtra("volume_imperial_units").length);
        assertFalse(chooser.isShowing());

        tap(home, R.id.rv_rate);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void backAsksForARatingUntilTheUserSaysNoThanks() {
        UnitMainActivity home = Robolectric.setupActivity(UnitMainActivity.class);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        assertTrue(home.getSharedPreferences("ratingAgain", Context.MODE_PRIVATE).getBoolean("rate_never", false));

        UnitMainActivity again = Robolectric.setupActivity(UnitMainActivity.class);
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void promoSkippedForGoodIsNotShownAgain() {
        PromoActivity promo = Robolectric.setupActivity(PromoActivity.class);
        promo.findViewById(R.id.cb_never_show).performClick();
        promo.findViewById(R.id.bt_skip).performClick();
        assertTrue(promo.isFinishing());

        UnitMainActivity home = Robolectric.setupActivity(UnitMainActivity.class);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private static Intent tap(UnitMainActivity home, int tile) {
        home.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(home).getNextStartedActivity();
    }
}
