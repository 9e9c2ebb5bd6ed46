/*
 * Drives the unit converter screen through its keypad, unit picker, swap and step arrows, copy
 * button, calculator round trip and the hand-offs to the side-by-side, batch and simple converter
 * screens. Each test builds the screen with open(), clicks views by id with press() and reads
 * shown text with text(). Robolectric only records an activity started for a result. The test
 * therefore builds that activity from the recorded intent, acts on it, and hands its result back
 * with receiveResult.
 */
package com.torlarex.unitconverter.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.batchunits.BatchUnitConvertActivity;
import com.torlarex.unitconverter.calculator.CalculatorActivity;
import com.torlarex.unitconverter.converter.LegacyConverterActivity;
import com.torlarex.unitconverter.converter.LegacySideBySideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import unnamed.CalculatorUtils;

@RunWith(RobolectricTestRunner.class)
public class UnitConvertTest {

    /**
     * Robolectric's application, used to build the intents and to reach the clipboard service.
     */
    final Context app = RuntimeEnvironment.getApplication();

    /** The converter as Home opens a category (search, widget and favourite flags off). */
    UnitConvertActivity open(int category, int from, boolean isSearch, int to) {
        Intent intent = CalculatorUtils.createConversionIntent(app, category, from, isSearch, false, false, to, "1");
        // setup() runs create, start, post-create, resume and visible, so the views exist and take
        // clicks once this returns.
        return Robolectric.buildActivity(UnitConvertActivity.class, intent).setup().get();
    }

    /**
     * Clicks happen in argument order; an id not found in the layout gives null and the click
     * throws, failing the test.
     */
    static void press(Activity activity, int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void typeAValuePickAUnitSwapStepAndCopy() {
        UnitConvertActivity activity = open(2, 0, false, 0);
        // Length opens on kilometer to mile.
        assertEquals("Length", text(activity, R.id.tv_unit_name_title_text));
        // Clearing first makes the typed digit the whole value rather than being appended to
        // whatever the field opened with.
        press(activity, R.id.rl_clear_all, R.id.rl_five);
        assertEquals("5", text(activity, R.id.et_from));
        // 5 km times 0.621371 is 3.106856, shown rounded to three decimals as 3.107.
        assertEquals("3.107", text(activity, R.id.et_to));

        // The to chip opens the unit picker; tapping "foot" there returns its position.
        press(activity, R.id.chip_to_unit_name);
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // receiveResult below finds this request code again through the same intent, so the
        // picker's result reaches the converter's result handler.
        assertEquals(72, picker.requestCode);
        UnitsSelectActivity select = Robolectric.buildActivity(UnitsSelectActivity.class, picker.intent).setup().get();
        // The query narrows the list so that foot is the first row, which the chip check below
        // confirms.
        select.onQueryTextChange("[ ft ]");
        RecyclerView list = select.findViewById(R.id.rec_all_units);
        // A forced measure and layout pass makes the RecyclerView bind its rows, so getChildAt(0)
        // has a row to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        Intent picked = Shadows.shadowOf(select).getResultIntent();
        Shadows.shadowOf(activity).receiveResult(picker.intent, Shadows.shadowOf(select).getResultCode(), picked);
        assertEquals("foot - ft", text(activity, R.id.chip_to_unit_name));
        // 5000 m divided by 0.3048 is 16404.199475, formatted with a grouping comma and three
        // decimals.
        assertEquals("16,404.199", text(activity, R.id.et_to));

        press(activity, R.id.bt_swap_units);
        assertEquals("foot - ft", text(activity, R.id.chip_from_unit_name));
        // After the swap the pair is foot to kilometer: 5 ft is 0.001524 km, which rounds to
        // 0.002.
        assertEquals("0.002", text(activity, R.id.et_to));
        // The next arrow steps the to unit from kilometer to hectometer.
        press(activity, R.id.iv_to_unit_next);
        // 5 ft is 1.524 m, or 0.01524 hm, which rounds to 0.015.
        assertEquals("0.015", text(activity, R.id.et_to));

        press(activity, R.id.bt_copy_result);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the prefix is checked, because the copied text may carry more after the result.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("5 foot = 0.015 hectometer"));
    }

    @Test
    public void temperatureAndTheReciprocalFuelUnits() {
        UnitConvertActivity temperature = open(0, 0, true, 1);
        press(temperature, R.id.rl_clear_all, R.id.rl_one, R.id.rl_zero, R.id.rl_zero);
        // 100 times 9/5 plus 32 gives 212.
        assertEquals("212", text(temperature, R.id.et_to));
        press(temperature, R.id.iv_to_unit_next);
        // The next to unit gives 100 plus 273.15.
        assertEquals("373.15", text(temperature, R.id.et_to));

        // 8 kilometer/liter is 12.5 liter/100 km, and mile/gallon (US) to kilometer/liter multiplies.
        UnitConvertActivity fuel = open(8, 6, true, 32);
        press(fuel, R.id.rl_clear_all, R.id.rl_eight);
        // The reciprocal unit divides instead of multiplying: 100 / 8 = 12.5.
        assertEquals("12.5", text(fuel, R.id.et_to));
        press(fuel, R.id.iv_to_unit_previous);
        assertEquals("liter/meter - L/m", text(fuel, R.id.chip_to_unit_name));
        // 8 km/L is 8000 m per liter, so 1 / 8000 = 0.000125 L/m, which rounds to 0 at three
        // decimals.
        assertEquals("0", text(fuel, R.id.et_to));
    }

    @Test
    public void anOperatorKeyGoesThroughTheCalculatorAndBack() {
        UnitConvertActivity activity = open(1, 0, false, 0);
        // An operator key sends the typed value to the calculator instead of converting, and the
        // calculator shows it with the operator, as in "5×".
        press(activity, R.id.rl_clear_all, R.id.rl_five, R.id.rl_multiply);
        ShadowActivity.IntentForResult calc = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CalculatorActivity.class.getName(), calc.intent.getComponent().getClassName());
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class, calc.intent).setup().get();
        assertEquals("5×", text(calculator, R.id.et_input));
        press(calculator, R.id.rl_three);
        Shadows.shadowOf(calculator).clickMenuItem(R.id.action_accept);
        // The calculator's accept action sets the result intent, and it is handed back as if the
        // calculator had finished.
        Shadows.shadowOf(activity).receiveResult(calc.intent, Activity.RESULT_OK, Shadows.shadowOf(calculator).getResultIntent());
        assertEquals("15", text(activity, R.id.et_from));
        // 15 kilogram is 33.069 pound.
        assertEquals("33.069", text(activity, R.id.et_to));

        // A result the converter cannot read starts it again from 1.
        Shadows.shadowOf(activity).receiveResult(calc.intent, Activity.RESULT_OK, new Intent());
        assertEquals("1", text(activity, R.id.et_from));
        // 1 kg is 2.20462 lb, which rounds to 2.205.
        assertEquals("2.205", text(activity, R.id.et_to));
    }

    @Test
    public void simpleAndSideBySideButtonsOpenTheSameConversion() {
        // A search result on kilometer to mile; 5 typed.
        UnitConvertActivity activity = open(2, 6, true, 27);
        press(activity, R.id.rl_clear_all, R.id.rl_five, R.id.bt_side_by_side_units_view);
        // The converter finishes itself when it hands the conversion to the side-by-side screen.
        assertTrue(activity.isFinishing());
        LegacySideBySideActivity side = Robolectric.buildActivity(LegacySideBySideActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        // Both the typed 5 and the kilometer-to-mile pair carry over: 5 times 0.621371 rounds to
        // 3.107.
        assertEquals("5 km = 3.107 mi", text(side, R.id.tv_result));

        // The batch list's simple button keeps its value and the converter's to unit.
        UnitConvertActivity again = open(2, 6, true, 27);
        press(again, R.id.bt_batch_units_view);
        BatchUnitConvertActivity batch = Robolectric.buildActivity(BatchUnitConvertActivity.class,
                Shadows.shadowOf(again).getNextStartedActivity()).setup().get();
        ((TextView) batch.findViewById(R.id.et_batch_from_unit)).setText("5");
        // The value 5 comes from the batch field set just above, not from the converter, which was
        // not typed into here.
        press(batch, R.id.bt_simple_units_view);
        LegacyConverterActivity simple = Robolectric.buildActivity(LegacyConverterActivity.class,
                Shadows.shadowOf(batch).getNextStartedActivity()).setup().get();
        assertEquals("kilometer - km", text(simple, R.id.tv_from_unit));
        // The simple screen gets the same kilometer-to-mile pair, so 5 km again shows 3.107.
        assertEquals("3.107", text(simple, R.id.tv_to_value));
    }
}
