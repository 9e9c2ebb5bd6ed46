/*
 * Drives the unit converter screens under Robolectric through their keypad, unit pickers and
 * menus. Before each test the decimal places preference is set to 6, so result texts carry six
 * decimals. open builds the launch intent with HomeNavigator and starts whatever screen class it
 * names. tap clicks a view and runs 300 ms of main-looper work, and pickUnit opens one side's unit
 * dialog and taps a row. Screens start with 1 in the from field, so back space before a digit
 * replaces that value.
 */
package com.torlarex.unitconverter.units;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.home.HomeNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OldConvertersTest {

    private Context context;

    @Before
    public void sixDecimals() {
        context = org.robolectric.RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is stored before any screen reads it.
        context.getSharedPreferences("decimalValuePrefsFile", Context.MODE_PRIVATE).edit().putInt("decimal_places_value", 6).commit();
    }

    /** Starts the category's screen with the extras its launcher gives (units 0 and 1). */
    private Activity open(int category) {
        Intent intent = HomeNavigator.intent(context, category, 0, false);
        try {
            // The intent names the screen only by class name, and loading it by name lets one
            // helper open every category.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test with the cause attached.
            throw new AssertionError(e);
        }
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Advances the main looper by 300 ms so work the click posted, immediately or with a delay
        // up to that long, has run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Opens the from or to picker and taps the unit's row. */
    private static void pickUnit(Activity activity, int side, int position) {
        tap(activity, side);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rec_common_units);
        list.measure(0, 0);
        // The very tall layout makes rows far down the list, up to index 15 in the torque case,
        // get view holders.
        list.layout(0, 0, 1000, 100000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachCategoryConvertsATypedValueBetweenTwoPickedUnits() {
        // category, from unit, to unit, 2 of the from unit in the to unit
        Object[][] cases = {
                {18, 5, 0, "473.176473"},   // cup (US) -> millilitre
                {31, 0, 2, "2000.000000"},  // henry -> millihenry
                {14, 0, 7, "0.449618"},     // newton -> pound-force
                {21, 5, 0, "1491.399743"},  // horsepower -> watt
                {20, 1, 0, "2000.000000"},  // kiloohm -> ohm
                {15, 2, 1, "17.371779"},    // neper -> decibel
                {27, 0, 15, "1.475124"},    // newton metre -> pound-force foot
                {38, 12, 0, "7200.000000"}, // ampere-hour -> coulomb
                {36, 1, 3, "78.740315"},    // perm (0 °C) -> perm inch (0 °C)
        };
        // Worked examples: 1 cup (US) is 236.5882365 ml, so 2 give 473.176473. 1 N is about
        // 0.2248089 lbf, so 2 give 0.449618. 1 Np is about 8.6858896 dB, giving 17.371779. 1 Ah is
        // 3600 C, giving 7200.
        for (Object[] c : cases) {
            Activity screen = open((Integer) c[0]);
            pickUnit(screen, R.id.rv_from_unit, (Integer) c[1]);
            pickUnit(screen, R.id.rv_to_unit, (Integer) c[2]);
            // Back space clears the starting 1, then 2 is entered.
            tap(screen, R.id.rv_back_space);
            tap(screen, R.id.rv_two);
            assertEquals("category " + c[0], "2", text(screen, R.id.et_from));
            assertEquals("category " + c[0], c[3], text(screen, R.id.et_to));
        }
    }

    @Test
    public void keypadEditsTheValueAndSwapTurnsTheDirection() {
        Activity force = open(14);
        // Row 7 of force is pound-force, now on the to side; the from side stays at unit 0.
        pickUnit(force, R.id.rv_to_unit, 7);
        tap(force, R.id.rv_five);          // "1" -> "15"
        tap(force, R.id.rv_dot);
        tap(force, R.id.rv_five);          // "15.5"
        tap(force, R.id.rv_plus_minus);    // "-15.5"
        assertEquals("-15.5", text(force, R.id.et_from));
        // -15.5 N ÷ 4.4482216 N per lbf ≈ -3.484539 lbf.
        assertEquals("-3.484539", text(force, R.id.et_to));
        tap(force, R.id.rv_back_space);    // "-15."
        tap(force, R.id.rv_back_space);    // "-15"
        // After two back spaces the value is -15. Swap puts lbf on the from side and keeps the
        // value, so -15 lbf × 4.4482216 ≈ -66.723324 N.
        tap(force, R.id.rv_swap);          // 15 lbf -> N
        assertEquals("lbf", text(force, R.id.tv_from_unit));
        assertEquals("-66.723324", text(force, R.id.et_to));

        // A long press on back space resets the value to 0 rather than deleting one character.
        force.findViewById(R.id.rv_back_space).performLongClick();
        assertEquals("0", text(force, R.id.et_from));
        assertEquals("0.000000", text(force, R.id.et_to));
    }

    @Test
    public void theValueDialogSharesTheResult() {
        Activity torque = open(27);
        // Tapping the result opens a dialog with its value; here 1 of unit 0 is 100.000000 of unit
        // 1. The negative button shares that value, and the chooser's wrapped intent carries the
        // same text.
        tap(torque, R.id.rv_to_edit_text);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("100.000000", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = Shadows.shadowOf(torque).getNextStartedActivity();
        assertEquals("100.000000", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theCalculatorResultComesBackIntoTheField() {
        Activity cooking = open(18);
        tap(cooking, R.id.fab_calculator);
        Intent calculator = Shadows.shadowOf(cooking).getNextStartedActivity();
        assertEquals("com.torlarex.unitconverter.calculator.CalculatorActivity", calculator.getComponent().getClassName());
        // The calculator's result comes back in the calculator_result extra as text, and the
        // screen reformats it to six decimals.
        Shadows.shadowOf(cooking).receiveResult(calculator, Activity.RESULT_OK, new Intent().putExtra("calculator_result", "2.5"));
        assertEquals("2.500000", text(cooking, R.id.et_from));
        assertEquals("0.002500", text(cooking, R.id.et_to));  // 2.5 ml in litres
        // a key then edits the number shown
        tap(cooking, R.id.rv_five);
        // The 5 is appended to the shown text. 2.5000005 ml is 0.0025000005 l, which still rounds
        // to 0.002500 at six decimals.
        assertEquals("2.5000005", text(cooking, R.id.et_from));
        assertEquals("0.002500", text(cooking, R.id.et_to));
    }

    @Test
    public void batchOpensOnTheSameCategoryAndASearchResultOpensItsScreen() {
        Activity sound = open(15);
        Shadows.shadowOf(sound).clickMenuItem(R.id.action_batch);
        Intent batch = Shadows.shadowOf(sound).getNextStartedActivity();
        // The batch screen receives the category number, its unit codes and the title resource id.
        assertEquals(15, batch.getIntExtra("unit_position", -1));
        assertArrayEquals(context.getResources().getStringArray(R.array.units_sound_codes), batch.getStringArrayExtra("array_unit_code"));
        assertEquals(R.string.units_sound_title, batch.getIntExtra("toolbar_title", 0));

        Shadows.shadowOf(sound).clickMenuItem(R.id.action_search);
        Intent search = Shadows.shadowOf(sound).getNextStartedActivity();
        // A search result naming category 38 and unit 12 opens that category's screen,
        // ChargeActivity, with unit 12 on the from side, and the current screen finishes.
        Shadows.shadowOf(sound).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("searched_unit_category", 38).putExtra("searched_unit_position", 12));
        Intent opened = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(12, opened.getIntExtra("from_unit_number", -1));
        assertTrue(sound.isFinishing());
    }

    @Test
    public void usVolumeConvertsThroughItsConversionTypeOnceLoaded() {
        // AsyncTasks run inline, and idling the looper after setup delivers their posted results,
        // so the screen's conversion is ready before the first check.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The extras are built by hand, each unit array as a resource id, with units 0 and 1
        // selected.
        Bundle extras = new Bundle();
        extras.putInt("array_unit_code", R.array.units_volume_common_codes);
        extras.putInt("array_unit_name", R.array.units_volume_common_names);
        extras.putInt("array_unit_name_english", R.array.units_volume_common_names);
        extras.putInt("from_unit_number", 0);
        extras.putInt("to_unit_number", 1);
        extras.putString("toolbar_title", context.getString(R.string.units_volume_common_title));
        extras.putInt("fab_color", R.color.indigo_dark);
        Activity volume = Robolectric.buildActivity(VolumeCommonActivity.class,
                new Intent(context, VolumeCommonActivity.class).putExtras(extras)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4.000000", text(volume, R.id.et_to));   // 1 gallon (US) in quarts

        // Row 12 is litres: 2 US gallons are 2 × 3.785412 = 7.570824 l. After the swap, 2 l ÷
        // 3.785412 ≈ 0.528344 gallons.
        pickUnit(volume, R.id.rv_to_unit, 12);
        tap(volume, R.id.rv_back_space);
        tap(volume, R.id.rv_two);
        assertEquals("7.570824", text(volume, R.id.et_to));   // 2 gallons in litres
        tap(volume, R.id.rv_swap);
        assertEquals("0.528344", text(volume, R.id.et_to));   // 2 litres in gallons
    }
}
