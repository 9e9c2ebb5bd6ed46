/*
 * Drives each keypad converter screen through the OldestKeypad helper and checks the number it
 * shows. Each table row holds the activity class, the intent extra for its unit names, the names
 * array, the suffix handed to the helper, the from and to unit positions, the keys to type, the
 * expected value and its tolerance. convertAll starts the screen for a row, picks both units,
 * types the keys and compares the result. The other tests cover picking units after typing,
 * picking through a dialog's radio-button id, keypad edits, the swap, the full-text dialog, a long
 * backspace and the saved palette.
 */
package com.torlarex.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs under Robolectric, so each converter activity is built and clicked in the JVM; the rows
 * below are plain Object arrays, cast back to their types by position.
 */
@RunWith(RobolectricTestRunner.class)
public class OldestConvertersTest {

    /** converter, extra, names, id suffix, from unit, to unit, keys, expected result, tolerance */
    private static final Object[][] PART_ONE = {
            {UnitAngleConvertActivity.class, "angle_units", R.array.angle_units, "angle", 7, 0, "1", 360.0, 0.0},
            {UnitAreaConvertActivity.class, "area_units", R.array.area_units, "area", 2, 1, "1", 4046.86, 0.1},
            {UnitLengthConvertActivity.class, "length_units", R.array.length_units, "length", 2, 1, "10", 16.093, 0.001},
            {UnitMassConvertActivity.class, "mass_units", R.array.mass_units, "mass", 1, 0, "10", 4.536, 0.001},
            {UnitTemperatureConvertActivity.class, "temperature_units", R.array.temperature_units, "temperature", 1, 0, "212", 100.0, 0.0},
            {UnitTimeConvertActivity.class, "time_units", R.array.time_units, "time", 2, 1, "1.5", 90.0, 0.01},
            {UnitSpeedConvertActivity.class, "speed_units", R.array.speed_units, "speed", 2, 0, "10", 36.0, 0.001},
            {UnitVolumeConvertActivity.class, "volume_units", R.array.volume_units, "volume", 15, 0, "2", 7.571, 0.001},
    };

    /**
     * Same row layout as PART_ONE, for the other converters; a tolerance of 0.0 demands the exact
     * double, as for 1 at position 9 giving 1e8 at position 0 on the magnetic screen.
     */
    private static final Object[][] PART_TWO = {
            {UnitCurrentConvertActivity.class, "current_units", R.array.current_units, "current", 0, 2, "1.5", 1500.0, 0.0},
            {UnitDensityConvertActivity.class, "density_units", R.array.density_units, "density", 1, 0, "1", 1000.0, 0.0},
            {UnitDigitalConvertActivity.class, "digital_units", R.array.digital_units, "digital", 4, 3, "1", 1024.0, 0.0},
            {UnitEnergyConvertActivity.class, "energy_units", R.array.energy_units, "energy", 7, 8, "1", 4.1868, 0.001},
            {UnitForceConvertActivity.class, "force_units", R.array.force_units, "force", 4, 0, "1", 9.80665, 0.001},
            {UnitFrequencyConvertActivity.class, "frequency_units", R.array.frequency_units, "frequency", 13, 0, "60", 1.0, 0.001},
            {UnitFuelConvertActivity.class, "fuel_units", R.array.fuel_units, "fuel", 1, 2, "30", 7.8405, 0.001},
            {UnitImageConvertActivity.class, "image_units", R.array.image_units, "image", 8, 10, "2", 144.0, 0.0},
            {UnitLuminanceConvertActivity.class, "luminance_units", R.array.luminance_units, "luminance", 1, 2, "1", 10.764, 0.001},
            {UnitMagneticConvertActivity.class, "magnetic_units", R.array.magnetic_units, "magnetic", 9, 0, "1", 1e8, 0.0},
            {UnitPressureConvertActivity.class, "pressure_units", R.array.pressure_units, "pressure", 0, 8, "1", 101325.0, 0.0},
            {UnitSoundConvertActivity.class, "sound_units", R.array.sound_units, "sound", 0, 1, "2", 20.0, 0.0},
            {UnitTorqueConvertActivity.class, "torque_units", R.array.torque_units, "torque", 0, 2, "10", 7.376, 0.001},
            {UnitViscosityConvertActivity.class, "viscosity_units", R.array.viscosity_units, "viscosity", 1, 0, "1", 100.0, 0.0},
            {UnitVolumeImperialConvertActivity.class, "volume_imperial_units", R.array.volume_imperial_units, "volume", 8, 4, "1", 4.546, 0.001},
    };

    /** The factors mended in place: each was off by a power of ten or by half. */
    private static final Object[][] MENDED = {
            {UnitImageConvertActivity.class, "image_units", R.array.image_units, "image", 2, 11, "1", 56.693, 0.001},
            {UnitViscosityConvertActivity.class, "viscosity_units", R.array.viscosity_units, "viscosity", 2, 0, "1", 1000.0, 0.0},
            {UnitVolumeConvertActivity.class, "volume_units", R.array.volume_units, "volume", 12, 10, "1000000", 41.336, 0.001},
            {UnitTemperatureConvertActivity.class, "temperature_units", R.array.temperature_units, "temperature", 0, 7, "100", 0.0, 0.0},
            {UnitTemperatureConvertActivity.class, "temperature_units", R.array.temperature_units, "temperature", 7, 1, "60", 140.0, 0.0},
    };

    /**
     * Both tables go through the same loop; a failing row names its activity class and typed keys
     * in the assertion message, and the rows after it do not run.
     */
    @Test
    public void eachConverterConvertsATypedValueBetweenPickedUnits() {
        convertAll(PART_ONE);
        convertAll(PART_TWO);
    }

    @Test
    public void mendedFactorsGiveTheRightValue() {
        // These rows use the same pick-then-type order; the temperature pair checks both
        // directions through position 7, 100 from position 0 giving 0.0 and 60 from position 7
        // giving 140.0 at position 1.
        convertAll(MENDED);

        // viscosity: a tap on a unit's radio button itself (its id is the unit) picks that unit
        UnitViscosityConvertActivity viscosity = OldestKeypad.start(UnitViscosityConvertActivity.class,
                "viscosity_units", R.array.viscosity_units);
        // Opens the from-unit dialog; its radio buttons carry the unit's position as their view
        // id, so findViewById(2) picks position 2.
        viscosity.findViewById(R.id.unit_from_layout_view_viscosity).performClick();
        ShadowDialog.getLatestDialog().findViewById(2).performClick();
        OldestKeypad.type(viscosity, "viscosity", "3");
        // The picked unit's name shows in the from label, and 3 typed at that unit gives 30.000 in
        // whatever to-unit the screen starts with.
        assertEquals("Pa·s", text(viscosity, R.id.unit_from_spinner_text_view_viscosity));
        assertEquals("30.000", OldestKeypad.result(viscosity, "viscosity"));
    }

    @Test
    public void pickingAUnitAfterTypingConvertsAgain() {
        // angle and mass: a tap on the unit's row
        for (Object[] row : new Object[][]{PART_ONE[0], PART_ONE[3]}) {
            // Here the keys are typed before the units are picked, so each pick must convert the
            // value already typed for the row's expected result to appear.
            @SuppressWarnings("unchecked")
            Activity activity = OldestKeypad.start((Class<Activity>) row[0], (String) row[1], (Integer) row[2]);
            OldestKeypad.type(activity, (String) row[3], (String) row[6]);
            OldestKeypad.pick(activity, (String) row[3], "from", (Integer) row[4]);
            OldestKeypad.pick(activity, (String) row[3], "to", (Integer) row[5]);
            assertEquals((Double) row[7], OldestKeypad.resultValue(activity, (String) row[3]), (Double) row[8]);
        }
        // pressure: a tap on the unit's radio button, atmospheres to pascals
        UnitPressureConvertActivity pressure = OldestKeypad.start(UnitPressureConvertActivity.class,
                "pressure_units", R.array.pressure_units);
        OldestKeypad.type(pressure, "pressure", "1");
        pressure.findViewById(R.id.unit_from_layout_view_pressure).performClick();
        // Position 0 in the from dialog and 8 in the to dialog; the 1 typed before both picks must
        // then read 101325.0 exactly.
        ShadowDialog.getLatestDialog().findViewById(0).performClick();
        pressure.findViewById(R.id.unit_to_layout_view_pressure).performClick();
        ShadowDialog.getLatestDialog().findViewById(8).performClick();
        assertEquals(101325.0, OldestKeypad.resultValue(pressure, "pressure"), 0.0);
    }

    @Test
    public void keypadEditsSwapsAndShowsTextsInFull() {
        UnitAreaConvertActivity area = OldestKeypad.start(UnitAreaConvertActivity.class, "area_units", R.array.area_units);
        // The '<' key removes the last character: -2.5 loses the 5 and the point, leaving -2, then
        // 0000. makes -20000., and the trailing point stays in the text.
        OldestKeypad.type(area, "area", "-2.5<<0000.");
        assertEquals("-20000.", area.getInputField().getText().toString());
        // The result after a second minus is positive: 20000 in the starting from-unit, shown by
        // the swap below to be hectares, gives 200000000.000.
        OldestKeypad.type(area, "area", "-");
        assertEquals("200000000.000", OldestKeypad.result(area, "area"));

        // swap: hectares to square metres becomes square metres to hectares
        area.findViewById(R.id.unit_swap_button_layout_area).performClick();
        // After the swap the same 20000 input reads as square metres, so the result is 20000 /
        // 10000 = 2.000.
        assertEquals("m²", text(area, R.id.unit_from_spinner_text_view_area));
        assertEquals("ha", text(area, R.id.unit_to_spinner_text_view_area));
        assertEquals("2.000", OldestKeypad.result(area, "area"));

        // a tap on the result shows it in full, titled with its unit
        area.findViewById(R.id.unit_to_text_view_area).performClick();
        // The expansion dialog repeats the result text, and its OK button must close it.
        Dialog full = ShadowDialog.getLatestDialog();
        assertEquals("2.000", ((TextView) full.findViewById(R.id.unit_text_expansion_text_view)).getText().toString());
        full.findViewById(R.id.unit_text_expansion_ok_button).performClick();
        assertFalse(full.isShowing());

        // a long press on backspace clears the input
        assertTrue(area.findViewById(R.id.unit_back_space_button_layout_area).performLongClick());
        // Once the long press has cleared the input, the empty field converts as zero, 0.000.
        assertEquals("", area.getInputField().getText().toString());
        assertEquals("0.000", OldestKeypad.result(area, "area"));
    }

    @Test
    public void savedPaletteRecoloursTheConvertersOnResume() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnitAngleConvertActivity.class)
                .putExtra("angle_units", RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.angle_units));
        // The test builds the intent itself to keep the ActivityController, needed for the pause
        // and resume below.
        ActivityController<UnitAngleConvertActivity> angle = Robolectric.buildActivity(UnitAngleConvertActivity.class, intent).setup();
        TextView result = angle.get().findViewById(R.id.unit_to_text_view_angle);
        assertEquals(angle.get().getColor(R.color.saffron), result.getCurrentTextColor());

        // The palette button only records a start under Robolectric, so the palette screen is set
        // up directly.
        angle.get().findViewById(R.id.unit_palette_button_layout_angle).performClick();
        UnitColorChangeActivity palette = Robolectric.setupActivity(UnitColorChangeActivity.class);
        // Two taps on the back arrow move the palette's selection and accepting finishes the
        // palette; the result text started in saffron and is expected in brown afterwards.
        palette.findViewById(R.id.palette_back_image_button).performClick();
        palette.findViewById(R.id.palette_back_image_button).performClick();
        palette.findViewById(R.id.palette_accept_button_layout).performClick();
        assertTrue(palette.isFinishing());

        // The text colour is rechecked only after pause and resume, the lifecycle step under which
        // the saved colour is expected to show.
        angle.pause().resume();
        assertEquals(angle.get().getColor(R.color.brown), result.getCurrentTextColor());
    }

    /**
     * Reads a view's current text; the id must belong to a TextView or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Picks both units before typing, the reverse of pickingAUnitAfterTypingConvertsAgain; row[8]
     * is the delta given to assertEquals.
     */
    static void convertAll(Object[][] table) {
        for (Object[] row : table) {
            @SuppressWarnings("unchecked")
            Activity activity = OldestKeypad.start((Class<Activity>) row[0], (String) row[1], (Integer) row[2]);
            String suffix = (String) row[3];
            OldestKeypad.pick(activity, suffix, "from", (Integer) row[4]);
            OldestKeypad.pick(activity, suffix, "to", (Integer) row[5]);
            OldestKeypad.type(activity, suffix, (String) row[6]);
            assertEquals(row[0] + " " + row[6], (Double) row[7], OldestKeypad.resultValue(activity, suffix), (Double) row[8]);
        }
    }
}
