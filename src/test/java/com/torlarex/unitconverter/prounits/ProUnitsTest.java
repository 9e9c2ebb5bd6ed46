/*
 * Robolectric tests of the older pro unit screens, where each form is filled, Calculate is tapped
 * and the answer or an error appears in an AlertDialog. Both shownMessage and shared read
 * whichever dialog ShadowDialog saw last, so a step that shows a dialog must come before them.
 * calculate starts a screen and fills it, pick chooses a drop-down option, and pickAndRecreate
 * rebuilds the screen after the choice to check that it is kept. shared taps the dialog's Share
 * button and unwraps the text from the chooser intent it starts.
 */
package com.torlarex.unitconverter.prounits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.slider.Slider;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.prounits.construction.BrickCountActivity;
import com.torlarex.unitconverter.prounits.construction.ConcreteMixRatioActivity;
import com.torlarex.unitconverter.prounits.construction.ConcreteVolumeActivity;
import com.torlarex.unitconverter.prounits.construction.PlasteringEstimationActivity;
import com.torlarex.unitconverter.prounits.construction.RValueCalculationActivity;
import com.torlarex.unitconverter.prounits.construction.ReBarActivity;
import com.torlarex.unitconverter.prounits.construction.SlopeRaiseRunActivity;
import com.torlarex.unitconverter.prounits.medical.CreatinineClearanceActivity;
import com.torlarex.unitconverter.prounits.medical.DosageCalculatorActivity;
import com.torlarex.unitconverter.prounits.medical.IVDripActivity;
import com.torlarex.unitconverter.prounits.medical.LabResultActivity;
import com.torlarex.unitconverter.prounits.plumbing.DrainageLoadActivity;
import com.torlarex.unitconverter.prounits.plumbing.PipeFlowRateActivity;
import com.torlarex.unitconverter.prounits.plumbing.PipeVolumeWeightActivity;
import com.torlarex.unitconverter.prounits.plumbing.PlumbingHomeActivity;
import com.torlarex.unitconverter.prounits.plumbing.WaterPressureActivity;
import com.torlarex.unitconverter.prounits.plumbing.WaterTankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProUnitsTest {

    /** Starts the screen, types the values into the fields (id, text, id, text...) and taps Calculate. */
    private static <T extends Activity> T calculate(Class<T> screen, Object... idsAndTexts) {
        // setupActivity runs the screen through resume before any field is filled.
        T activity = Robolectric.setupActivity(screen);
        fillAndCalculate(activity, idsAndTexts);
        return activity;
    }

    private static void fillAndCalculate(Activity activity, Object... idsAndTexts) {
        // The arguments come in pairs, an Integer view id and then a String text; an odd count
        // throws ArrayIndexOutOfBoundsException and other types throw ClassCastException.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        // Calculate is tapped even when no pairs were given, which the missing-field tests use to
        // submit an empty form.
        activity.findViewById(R.id.bt_calculate).performClick();
    }

    private static void pick(Activity activity, int dropDownId, int position) {
        AutoCompleteTextView dropDown = activity.findViewById(dropDownId);
        dropDown.setText(dropDown.getAdapter().getItem(position).toString(), false);
        // A drop-down with no item listener gets only its text set.
        if (dropDown.getOnItemClickListener() != null) {
            // The parent and the view are both null and the position doubles as the id, so the
            // listener must not need them.
            dropDown.getOnItemClickListener().onItemClick(null, null, position, position);
        }
    }

    /** Starts the screen, picks the drop-down's option and has the screen recreated, as a rotation does. */
    private static <T extends Activity> T pickAndRecreate(Class<T> screen, int dropDownId, int position) {
        // setup() runs the first instance through resume so the pick lands on a live screen.
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        pick(controller.get(), dropDownId, position);
        // recreate() destroys the activity and builds a new one from its saved state; get()
        // returns the new instance, which must still hold the choice.
        return controller.recreate().get();
    }

    private static String shownMessage() {
        // If no dialog has been shown, this is null and the findViewById call throws
        // NullPointerException.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps the dialog's Share button and returns the text the chooser was given. */
    private static String shared(Activity activity, int shareButton) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(shareButton).performClick();
        // Runs anything the click queued on the main looper before the started intent is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the share intent in EXTRA_INTENT, and the shared text sits in that
        // inner intent's EXTRA_TEXT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void plumbingHomeOpensEachToolForPremiumUsersAndShowsThePaywallToOthers() {
        PlumbingHomeActivity home = Robolectric.setupActivity(PlumbingHomeActivity.class);
        home.findViewById(R.id.mcv_water_tank).performClick();
        // Without the premium flag a tap starts nothing and shows the premium message instead.
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.pro_premium_message), shownMessage());

        // commit() writes synchronously, so the flag is in place before the next tap.
        home.getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE).edit().putBoolean("is_dg_uc_elite", true).commit();
        // cards and tools are parallel arrays: the card at index i must open the tool at the same
        // index.
        int[] cards = {R.id.mcv_pipe_flow_rate, R.id.mcv_water_pressure, R.id.mcv_water_tank, R.id.mcv_pipe_volume_weight, R.id.mcv_drainage_load};
        Class<?>[] tools = {PipeFlowRateActivity.class, WaterPressureActivity.class, WaterTankActivity.class, PipeVolumeWeightActivity.class, DrainageLoadActivity.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // tap just before it.
            assertEquals(tools[i].getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void plumbingToolsGiveKnownFiguresAndShareThem() {
        // 10 m × 1000 kg/m³ × 9.81 m/s² = 98100 Pa, shown to four places as 98.1000 kPa.
        WaterPressureActivity pressure = calculate(WaterPressureActivity.class, R.id.et_depth, "10", R.id.et_density, "1000");
        assertTrue(shownMessage().contains("(98.1000 kPa)"));
        // On these dialogs Share is the negative button.
        assertTrue(shared(pressure, DialogInterface.BUTTON_NEGATIVE).contains("98.1000 kPa"));

        calculate(PipeFlowRateActivity.class, R.id.et_pipe_diameter, "100", R.id.et_flow_velocity, "2");
        assertEquals("Flow Rate: 15.71 L/s", shownMessage());
        calculate(WaterTankActivity.class, R.id.et_number_of_people, "4", R.id.et_daily_usage, "150", R.id.et_storage_duration, "3");
        assertTrue(shownMessage().contains("Recommended Tank Size: 1800.0 Liters"));
        // Water: π × 0.025² × 2 = 0.0039270 m³ = 3.9270 L; pipe: π × (0.03² − 0.025²) × 2 × 7850 ≈
        // 13.5638 kg.
        calculate(PipeVolumeWeightActivity.class, R.id.et_pipe_inner_diameter, "50", R.id.et_pipe_outer_diameter, "60",
                R.id.et_pipe_length, "2", R.id.et_pipe_material_density, "7850");
        assertEquals("Water Volume: 3.9270 Liters\nPipe Weight: 13.5638 kg", shownMessage());
        calculate(DrainageLoadActivity.class, R.id.et_water_closet, "1", R.id.et_lavatories, "2", R.id.et_showers, "1",
                R.id.et_sink, "1", R.id.et_bathtub, "0", R.id.et_washing_machine, "1");
        // 19.5 GPM is 1.5 per unit over 13 units, and about 3.785 L per gallon gives 73.815.
        assertTrue(shownMessage().contains("13.000\n\nEstimated Drainage Load: 19.500 Gallons Per Minute (GPM)\n or \n73.815 Liters"));
    }

    @Test
    public void medicalCalculatorsGiveKnownFiguresAndShareThem() {
        CreatinineClearanceActivity crcl = calculate(CreatinineClearanceActivity.class,
                R.id.et_patient_age, "40", R.id.et_patient_weight, "70", R.id.et_serum_creatinine, "1.0");
        // (140 − 40) × 70 / (72 × 1.0) = 7000 / 72 = 97.22.
        assertTrue(shownMessage().startsWith("Creatinine Clearance (CrCl): 97.22 mL/min"));
        assertTrue(shared(crcl, DialogInterface.BUTTON_NEGATIVE).contains("97.22 mL/min"));

        calculate(DosageCalculatorActivity.class, R.id.et_patient_weight, "70", R.id.et_dosage_per_kg, "5", R.id.et_medication_strength, "50");
        // 70 kg × 5 mg/kg = 350 mg, and 350 / 50 mg/mL = 7 ml.
        assertTrue(shownMessage().startsWith("Total Dosage: 350.00 mg\n\nDosage Volume: 7.00 ml"));

        IVDripActivity drip = Robolectric.setupActivity(IVDripActivity.class);
        pick(drip, R.id.et_medicine_in_bag_unit_drop_down, 1);
        ((TextView) drip.findViewById(R.id.et_patient_weight)).setText("80");
        ((TextView) drip.findViewById(R.id.et_desired_dose)).setText("5");
        ((TextView) drip.findViewById(R.id.et_medicine_in_bag)).setText("400");
        ((TextView) drip.findViewById(R.id.et_fluid_volume)).setText("250");
        drip.findViewById(R.id.bt_calculate).performClick();
        // 15 fits 5 µg/kg/min for 80 kg, which is 24 mg an hour, against 400 mg in 250 mL, which
        // is 1.6 mg/mL: 24 / 1.6 = 15.
        assertTrue(shownMessage().contains("15.0000 mL/hr"));

        LabResultActivity lab = Robolectric.setupActivity(LabResultActivity.class);
        ((TextView) lab.findViewById(R.id.et_lab_value)).setText("13.4");
        lab.findViewById(R.id.bt_calculate).performClick();
        assertTrue(shownMessage().startsWith("Hemoglobin Level : Low"));
    }

    @Test
    public void constructionCalculatorsGiveKnownFigures() {
        calculate(ConcreteVolumeActivity.class, R.id.et_volume, "1");
        assertTrue(shownMessage().startsWith("A Total Estimate of 41.667 cement bags"));

        ConcreteMixRatioActivity mix = Robolectric.setupActivity(ConcreteMixRatioActivity.class);
        pick(mix, R.id.et_concrete_mix_ratio, 3);
        ((TextView) mix.findViewById(R.id.et_volume)).setText("1");
        mix.findViewById(R.id.bt_calculate).performClick();
        assertTrue(shownMessage().startsWith("Cement Bags: 7.90\nFine Sand Volume (m³): 0.41"));

        PlasteringEstimationActivity plaster = Robolectric.setupActivity(PlasteringEstimationActivity.class);
        pick(plaster, R.id.et_cement_to_sand_ratio, 1);
        ((TextView) plaster.findViewById(R.id.et_area_to_plaster)).setText("10");
        ((TextView) plaster.findViewById(R.id.et_plaster_thickness)).setText("12");
        ((TextView) plaster.findViewById(R.id.et_dry_vol_multiplier)).setText("1.27");
        plaster.findViewById(R.id.bt_calculate).performClick();
        // The figures fit position 1 as a 1 : 4 ratio: 10 m² × 0.012 m × 1.27 = 0.1524 m³ dry;
        // sand is 4/5 of that, 0.1219 m³, and cement 1/5, 0.0305 m³, or 0.8778 of a 50 kg bag at
        // 1440 kg/m³.
        assertTrue(shownMessage().contains("Cement: 0.8778 bags\nSand: 0.1219 m³"));

        RValueCalculationActivity rValue = Robolectric.setupActivity(RValueCalculationActivity.class);
        pick(rValue, R.id.et_material_drop_down, 1);
        ((TextView) rValue.findViewById(R.id.et_thickness)).setText("2");
        rValue.findViewById(R.id.bt_calculate).performClick();
        assertEquals("R-Value: 1.45143 m²·K/W", shownMessage());

        BrickCountActivity bricks = Robolectric.setupActivity(BrickCountActivity.class);
        pick(bricks, R.id.et_wall_height_unit, 1);
        pick(bricks, R.id.et_wall_width_unit, 1);
        // Each pair is a view id and the number to type into it, turned into text by
        // String.valueOf.
        for (int[] field : new int[][]{{R.id.et_wall_height, 10}, {R.id.et_wall_width, 10}, {R.id.et_mortar_gap, 10}, {R.id.et_wastage, 5}, {R.id.et_brick_cost, 1}}) {
            ((TextView) bricks.findViewById(field[0])).setText(String.valueOf(field[1]));
        }
        bricks.findViewById(R.id.bt_calculate).performClick();
        // With a cost of 1 per brick, the total cost equals the brick count.
        assertTrue(shownMessage().contains("Total bricks :- \n370\n\nTotal cost :- \n370.000 $"));

        calculate(SlopeRaiseRunActivity.class, R.id.et_slope_value, "0.5", R.id.et_run_length, "10");
        // 0.5 × 10 = 5; both values are shown to four places.
        assertEquals("Rise: 5.0000\nRun: 10.0000", shownMessage());

        ReBarActivity rebar = Robolectric.setupActivity(ReBarActivity.class);
        ((Slider) rebar.findViewById(R.id.slider_rebar_size)).setValue(4);
        assertEquals("#7", ((TextView) rebar.findViewById(R.id.tv_selected_rebar_size)).getText().toString());
        assertEquals("22.225 mm / 0.875 in", ((TextView) rebar.findViewById(R.id.tv_rebar_diameter)).getText().toString());
    }

    @Test
    public void theChosenOptionStillCountsAfterTheScreenIsRecreated() {
        // Each case repeats a figure from the earlier tests after the pick has gone through a
        // recreation, so a lost choice would change the result.
        fillAndCalculate(pickAndRecreate(ConcreteMixRatioActivity.class, R.id.et_concrete_mix_ratio, 3), R.id.et_volume, "1");
        assertTrue(shownMessage().startsWith("Cement Bags: 7.90\n"));
        fillAndCalculate(pickAndRecreate(RValueCalculationActivity.class, R.id.et_material_drop_down, 1), R.id.et_thickness, "2");
        assertEquals("R-Value: 1.45143 m²·K/W", shownMessage());
        fillAndCalculate(pickAndRecreate(IVDripActivity.class, R.id.et_medicine_in_bag_unit_drop_down, 1), R.id.et_patient_weight, "80",
                R.id.et_desired_dose, "5", R.id.et_medicine_in_bag, "400", R.id.et_fluid_volume, "250");
        assertTrue(shownMessage().contains("15.0000 mL/hr"));
    }

    @Test
    public void slopeFromRiseAndRunGivesAllThreeForms() {
        SlopeRaiseRunActivity slope = Robolectric.setupActivity(SlopeRaiseRunActivity.class);
        // The radio button switches the screen from slope-to-rise to rise-and-run-to-slope.
        slope.<android.widget.RadioButton>findViewById(R.id.rb_raise_run_to_slope).performClick();
        ((TextView) slope.findViewById(R.id.et_rise)).setText("1");
        ((TextView) slope.findViewById(R.id.et_run)).setText("12");
        slope.findViewById(R.id.bt_calculate).performClick();
        // 1 / 12 = 0.0833, or 8.33 %, and atan(1/12) ≈ 4.76°.
        assertEquals("Ratio: 0.0833\nPercentage: 8.33 %\nDegrees: 4.76°", shownMessage());
    }

    @Test
    public void anEmptyFieldShowsTheScreensMissingFieldMessage() {
        // Each screen names the field that is still empty, in its own order and wording.
        calculate(PipeFlowRateActivity.class, R.id.et_pipe_diameter, "100");
        assertEquals("Please enter the flow velocity before proceeding.", shownMessage());
        calculate(CreatinineClearanceActivity.class, R.id.et_patient_age, "40");
        assertEquals("Please enter the patient weight before proceeding.", shownMessage());
        // With nothing typed, the first field checked is the patient weight.
        calculate(DosageCalculatorActivity.class);
        assertEquals("Please enter the patient weight before proceeding.", shownMessage());
        calculate(IVDripActivity.class, R.id.et_patient_weight, "80", R.id.et_desired_dose, "5");
        assertEquals("Please enter the medicine in bag before proceeding.", shownMessage());
        calculate(LabResultActivity.class);
        assertEquals("Please enter the lab value before proceeding.", shownMessage());
        calculate(BrickCountActivity.class, R.id.et_wall_height, "3");
        assertEquals("Please enter the wall width before proceeding.", shownMessage());
        calculate(ConcreteMixRatioActivity.class);
        assertEquals("Please enter the volume before proceeding.", shownMessage());
        calculate(PlasteringEstimationActivity.class, R.id.et_area_to_plaster, "10");
        assertEquals("Please enter the plaster thickness before proceeding.", shownMessage());
    }

    @Test
    public void aLoneDecimalPointGetsTheScreensMessageInsteadOfACrash() {
        // A lone "." is not a number, so each screen shows its own invalid-number message instead
        // of throwing from the parse.
        calculate(CreatinineClearanceActivity.class, R.id.et_patient_age, ".", R.id.et_patient_weight, "70", R.id.et_serum_creatinine, "1");
        assertEquals("Please enter the valid numbers before proceeding.", shownMessage());
        calculate(DosageCalculatorActivity.class, R.id.et_patient_weight, ".", R.id.et_dosage_per_kg, "5", R.id.et_medication_strength, "50");
        assertEquals("Please enter the valid numeric values before proceeding.", shownMessage());
        calculate(IVDripActivity.class, R.id.et_patient_weight, "80", R.id.et_desired_dose, ".", R.id.et_medicine_in_bag, "400",
                R.id.et_fluid_volume, "250");
        assertEquals("Please enter the numeric values before proceeding.", shownMessage());
        calculate(LabResultActivity.class, R.id.et_lab_value, ".");
        assertEquals("Please enter a valid lab value before proceeding.", shownMessage());
        calculate(PipeFlowRateActivity.class, R.id.et_pipe_diameter, ".", R.id.et_flow_velocity, "2");
        assertEquals("Please enter the pipe diameter and flow velocity as numbers before proceeding.", shownMessage());
        calculate(PipeVolumeWeightActivity.class, R.id.et_pipe_inner_diameter, "50", R.id.et_pipe_outer_diameter, "60",
                R.id.et_pipe_length, ".", R.id.et_pipe_material_density, "7850");
        assertEquals("Please enter the valid numeric values before proceeding.", shownMessage());
        calculate(WaterPressureActivity.class, R.id.et_depth, "10", R.id.et_density, ".");
        assertEquals("Please enter the depth and density before proceeding.", shownMessage());
        calculate(WaterTankActivity.class, R.id.et_number_of_people, "4", R.id.et_daily_usage, ".", R.id.et_storage_duration, "3");
        assertEquals("Please enter the valid numbers (whole numbers for people and days) before proceeding.", shownMessage());
    }
}
