/*
 * Robolectric tests that open the pro tool screen with a tool id in the intent, type into its
 * tagged fields or pick from its drop-downs, and read back the label and value rows it lays out.
 * Each field is found inside the fields container by its tag, so the key given to type or pick
 * must match the tag the screen gives that field. Every assertion reads the rows straight after an
 * edit, with no button tap, so the tests depend on a change in text or choice being enough to
 * update the results. The last test reaches tools through the home grid and a category list
 * instead of by id.
 */
package com.torlarex.unitconverter.protools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.Screens;
import com.torlarex.unitconverter.home.HomeGridTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;


@RunWith(RobolectricTestRunner.class)
public class ProToolsTest {

    /**
     * The id travels in the "pro_tool_id" extra, and setup() takes the activity through create,
     * start and resume, so its fields and default results exist before the test reads them.
     */
    private static ProToolActivity open(String toolId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProToolActivity.class)
                .putExtra("pro_tool_id", toolId);
        return Robolectric.buildActivity(ProToolActivity.class, intent).setup().get();
    }

    private static TextInputLayout field(ProToolActivity activity, String key) {
        // findViewWithTag returns null when no view has that tag, so a wrong key shows up as a
        // NullPointerException in the caller.
        return activity.findViewById(R.id.ll_pro_tool_fields).findViewWithTag(key);
    }

    private static void type(ProToolActivity activity, String key, String text) {
        field(activity, key).getEditText().setText(text);
    }

    /** Picks an option of a drop-down as a tap on its list would. */
    private static void pick(ProToolActivity activity, String key, int position) {
        // The cast expects the field's edit text to be an AutoCompleteTextView; calling pick on a
        // plain text field throws ClassCastException.
        AutoCompleteTextView dropDown = (AutoCompleteTextView) field(activity, key).getEditText();
        // Passing false stops the drop-down from filtering and popping its list while the text is
        // set.
        dropDown.setText(dropDown.getAdapter().getItem(position).toString(), false);
        // Setting the text alone does not run the listener, so it is called by hand; the parent is
        // null and the position doubles as the id, so the listener must not need either.
        dropDown.getOnItemClickListener().onItemClick(null, dropDown, position, position);
    }

    /** The result rows, label to value with its unit. */
    private static Map<String, String> results(ProToolActivity activity) {
        // Labels are the keys, so if two rows share a label only the later row's value is kept.
        Map<String, String> rows = new HashMap<>();
        LinearLayout list = activity.findViewById(R.id.ll_pro_tool_results);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.tv_result_label)).getText().toString(),
                    ((TextView) row.findViewById(R.id.tv_result_value)).getText().toString());
        }
        return rows;
    }

    @Test
    public void openedByItsIdShowsThatToolWithDefaultsResultsAndNoteAndGoesBack() {
        // Nothing is typed, so the weight of 70 and both results come from the tool's own
        // defaults.
        ProToolActivity activity = open("dosage");
        assertEquals("Dosage", ((com.google.android.material.appbar.MaterialToolbar)
                activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("70", field(activity, "weight").getEditText().getText().toString());
        // 70 kg × 10 mg/kg, given at 50 mg/mL
        assertEquals("700 mg", results(activity).get("Total dose"));
        assertEquals("14 mL", results(activity).get("Volume to give"));
        assertTrue(((TextView) activity.findViewById(R.id.tv_pro_tool_note)).getText().toString().startsWith("Total dose ="));
        // Tapping the toolbar's navigation icon must finish the screen.
        Screens.tapNavigation(activity.findViewById(R.id.toolbar));
        assertTrue(activity.isFinishing());

        // An id with no tool behind it makes the screen finish at once instead of showing an empty
        // form.
        assertTrue(open("no_such_tool").isFinishing());
    }

    @Test
    public void emptyOrInvalidInputGivesTheToolsMessage() {
        ProToolActivity activity = open("math_roman");
        assertEquals("MMXXIV", results(activity).get("Roman numeral"));
        type(activity, "roman", "IIII");
        assertEquals("Not a valid Roman numeral", results(activity).get("Number"));
        // Lower case is accepted: mcmxciv reads as M + CM + XC + IV = 1000 + 900 + 90 + 4.
        type(activity, "roman", "mcmxciv");
        assertEquals("1994", results(activity).get("Number"));

        // Only once both fields are empty does the test expect no rows and the empty-state text.
        type(activity, "roman", "");
        type(activity, "num", "");
        assertTrue(results(activity).isEmpty());
        TextView empty = activity.findViewById(R.id.tv_pro_tool_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("Enter valid values to see the results.", empty.getText().toString());
        // Text that is not a number counts as empty: no rows at all, not an error row.
        type(activity, "num", "abc");
        assertTrue(results(activity).isEmpty());

        ProToolActivity bases = open("math_base_pro");
        // A base of 40 is outside 2 to 36, and unlike the Roman tool this one answers with an
        // Error row.
        type(bases, "to", "40");
        assertEquals("Both bases must be whole numbers from 2 to 36.", results(bases).get("Error"));
    }

    @Test
    public void fractionsAreAddedAndDividedInLowestTerms() {
        ProToolActivity activity = open("mfr");
        assertEquals("5/6", results(activity).get("Result"));
        // 3/4 + 1/6 = 9/12 + 2/12 = 11/12, already in lowest terms.
        type(activity, "n1", "3");
        type(activity, "d1", "4");
        type(activity, "n2", "1");
        type(activity, "d2", "6");
        assertEquals("11/12", results(activity).get("Result"));
        // Position 3 of the operation list is division, as the figures that follow show.
        pick(activity, "op", 3);
        // 3/4 ÷ 1/6 = 18/4 = 9/2
        assertEquals("9/2", results(activity).get("Result"));
        // 9/2 is 4 with 1 left over, hence 4 1/2.
        assertEquals("4 1/2", results(activity).get("As a mixed number"));
    }

    @Test
    public void volumeOfASphereShowsOnlyItsRadius() {
        ProToolActivity activity = open("math_volume");
        assertEquals("125", results(activity).get("Volume"));
        // Position 2 is the sphere, whose only input is the radius, so the side field is hidden.
        pick(activity, "shape", 2);
        assertEquals(View.GONE, field(activity, "s").getVisibility());
        assertEquals(View.VISIBLE, field(activity, "radius").getVisibility());
        type(activity, "radius", "3");
        // 4/3 · π · 27 = 113.0973… ; rounded to four places it gives "113.0973".
        assertEquals(rounded(4.0 / 3 * Math.PI * 27, 4), results(activity).get("Volume"));
    }

    @Test
    public void compoundInterestCompoundsMonthly() {
        ProToolActivity activity = open("fin_ci");
        // The expected figures assume defaults of 10000 at 5% for 3 years, and position 3 of the
        // compounding list as 12 times a year, hence 36 periods: about 11614.72 in total and
        // 1614.72 interest.
        pick(activity, "n", 3);
        double amount = 10000 * Math.pow(1 + 0.05 / 12, 36);
        // Locale.US keeps the decimal point a dot whatever the device locale.
        assertEquals(String.format(java.util.Locale.US, "%.2f", amount), results(activity).get("Total amount"));
        assertEquals(String.format(java.util.Locale.US, "%.2f", amount - 10000), results(activity).get("Interest"));
    }

    @Test
    public void edgeInputsGiveFiguresInsteadOfADash() {
        // (x - 1)³ has the triple root 1
        ProToolActivity cubic = open("math_cubic");
        // Only b, c and d are typed, so a's default must be 1 for the polynomial to be (x − 1)³; a
        // repeated root is where the discriminant is zero.
        type(cubic, "b", "-3");
        type(cubic, "c", "3");
        type(cubic, "d", "-1");
        assertEquals("1", results(cubic).get("Root 1"));
        assertEquals("1", results(cubic).get("Root 3"));

        // no change from 0 can be given as a percentage
        ProToolActivity percent = open("fin_percent");
        type(percent, "x", "0");
        // A change from 0 has no finite percentage, so the row is left out rather than shown with
        // a dash.
        assertFalse(results(percent).containsKey("Change from x to y"));

        // the cost per km does not depend on the distance: 100 per litre at 15 km/L
        ProToolActivity fuel = open("fuel_cost");
        type(fuel, "distance", "0");
        // 100 / 15 = 6.666… , shown to two places as 6.67, even with a distance of 0.
        assertEquals("6.67", results(fuel).get("Cost per km"));

        // 17 digits are more than a double holds exactly
        ProToolActivity prime = open("math_prime");
        // 10^16 + 1 is above 2^53, so it must be factored without going through a double, which
        // would round it to 10^16.
        type(prime, "n", "10000000000000001");
        assertEquals("353 \u00b7 449 \u00b7 641 \u00b7 1409 \u00b7 69857", results(prime).get("Prime factors"));
    }

    @Test
    public void concreteMixGivesCementBagsSandAndAggregate() {
        ProToolActivity activity = open("concrete_mix");
        // Nothing is shown until a grade is picked.
        assertTrue(results(activity).isEmpty());
        pick(activity, "grade", 3);
        type(activity, "volume", "1");
        // M15 is 1 : 2 : 4; 1 m³ wet is 1.52 m³ dry, of which 1/7 cement in 0.035 m³ bags
        assertEquals("7", results(activity).get("Cement bags (50 kg)"));
        assertEquals("0.217 m³", results(activity).get("Cement"));
        assertEquals("0.434 m³", results(activity).get("Sand"));
        assertEquals("0.869 m³", results(activity).get("Aggregate"));

        // a 1.5 × 9.25 in joist of Fb 900 psi over 12 ft at 16 in: w = 8·Fb·S / L² per joist, over 4/3 ft
        ProToolActivity floor = open("floor_load");
        type(floor, "span", "12");
        type(floor, "spacing", "16");
        type(floor, "bw", "1.5");
        type(floor, "bd", "9.25");
        // S = 1.5 · 9.25² / 6 ≈ 21.39 in³; 8 · 900 · 21.39 / 144² ≈ 7.427 lb per inch, × 12 ≈
        // 89.13 lb/ft per joist, and ÷ 4/3 ft ≈ 66.85 lb/ft².
        double perJoist = 8 * 900 * (1.5 * 9.25 * 9.25 / 6) / (144 * 144) * 12;
        assertEquals(rounded(perJoist / (16 / 12.0), 2) + " lb/ft²", results(floor).get("Allowable floor load"));
    }

    @Test
    public void creatinineClearanceByCockcroftGault() {
        ProToolActivity activity = open("creatinine_clearance");
        type(activity, "age", "60");
        type(activity, "weight", "72");
        type(activity, "scr", "1");
        // (140 − 60) × 72 / (72 × 1) = 80.
        assertEquals("80 mL/min", results(activity).get("Creatinine clearance (Cockcroft–Gault)"));
        // Position 1 of the gender list is female, and 80 × 0.85 = 68.
        pick(activity, "gender", 1);
        assertEquals("68 mL/min", results(activity).get("Creatinine clearance (Cockcroft–Gault)"));
        // Position 1 of the unit list takes µmol/L: 88.4 µmol/L is 1 mg/dL, so the result does not
        // change.
        pick(activity, "scr_unit", 1);
        type(activity, "scr", "88.4");
        assertEquals("68 mL/min", results(activity).get("Creatinine clearance (Cockcroft–Gault)"));
    }

    @Test
    public void pipeFlowFromDiameterAndVelocity() {
        ProToolActivity activity = open("pipe_flow");
        type(activity, "dia", "100");
        type(activity, "vel", "2");
        // π × 0.1² / 4 × 2 = 0.015708 m³/s
        assertEquals("15.71 L/s", results(activity).get("Flow rate per second"));
        // 15.708 L/s × 60 = 942.48 L/min, and 0.015708 m³/s × 3600 = 56.55 m³/h.
        assertEquals("942.5 L/min", results(activity).get("Flow rate per minute"));
        assertEquals("56.55 m³/h", results(activity).get("Flow rate per hour"));
    }

    @Test
    public void torqueInPoundFeetToNewtonMetres() {
        ProToolActivity activity = open("au_torque");
        pick(activity, "unit", 1);
        // The figures fit a default of 100 with position 1 as pound-feet: 100 × 1.3558 = 135.58
        // Nm, and 135.58 / 9.80665 = 13.83 kgf·m.
        assertEquals("135.58 Nm", results(activity).get("Newton metres"));
        assertEquals("13.83 kgf·m", results(activity).get("Kilogram-force metres"));
    }

    @Test
    public void ringSizeFromItsInnerDiameter() {
        ProToolActivity activity = open("ring_size");
        type(activity, "dia", "17.3");
        assertEquals("7", results(activity).get("US size"));
        assertEquals("O", results(activity).get("UK size"));
        // The diameter shown is that of the nearest size, 17.35 mm, not the 17.3 typed.
        assertEquals("17.35 mm", results(activity).get("Inner diameter"));
    }

    /** Launcher → Home → Pro: a category's tile, then its tool in the list. */
    private static ProToolActivity fromProPage(HomeGridTest home, RecyclerView pro, String category, int tool) {
        // The tile click is recorded by the home test, and home.started() supplies the intent that
        // opens the category list.
        HomeGridTest.tile(pro, category).performClick();
        ProCategoryActivity list = Robolectric.buildActivity(ProCategoryActivity.class, home.started()).setup().get();
        RecyclerView tools = list.findViewById(R.id.rv_pro_tools);
        // The tool index counts from 0 in the list's adapter order; the list was laid out by
        // setup(), so the holder exists.
        tools.findViewHolderForAdapterPosition(tool).itemView.performClick();
        // The tool screen is built from the intent the list started, so it sees the same extras a
        // real tap would pass.
        return Robolectric.buildActivity(ProToolActivity.class, Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void photographyElectricalAviationAndMarineToolsOpenFromTheProPageAndCompute() {
        HomeGridTest home = new HomeGridTest();
        // Page 1, the second page, is the pro page.
        RecyclerView pro = HomeGridTest.grid(home.page(1));
        ProToolActivity ev = fromProPage(home, pro, "Photography", 3);
        // Positions 6 and 1 pick f/8 and ISO 100, as the expected figure shows: log2(64 / 0.008) =
        // log2(8000) ≈ 12.97.
        pick(ev, "aperture", 6);
        pick(ev, "iso", 1);
        type(ev, "shutter", "0.008");
        // log2(8² / 0.008) at ISO 100
        assertEquals("12.97", results(ev).get("Exposure value (ISO 100)"));

        ProToolActivity ohm = fromProPage(home, pro, "Electrical", 0);
        // Position 1 of the known-values list takes voltage and resistance: 12 V / 4 Ω = 3 A, and
        // 12 V × 3 A = 36 W.
        pick(ohm, "known", 1);
        type(ohm, "v", "12");
        type(ohm, "r", "4");
        assertEquals("3 A", results(ohm).get("Current"));
        assertEquals("36 W", results(ohm).get("Power"));

        ProToolActivity speed = fromProPage(home, pro, "Aviation", 0);
        // 100 knots × 1.852 = 185.2 km/h.
        type(speed, "val", "100");
        assertEquals("185.2 km/h", results(speed).get("Kilometres per hour"));

        ProToolActivity distance = fromProPage(home, pro, "Marine", 0);
        // With position 1 as kilometres, 18.52 / 1.852 = 10 nautical miles.
        pick(distance, "unit", 1);
        type(distance, "val", "18.52");
        assertEquals("10 NM", results(distance).get("Nautical miles"));
    }

    private static String rounded(double value, int places) {
        // valueOf goes through the double's shortest decimal form; stripTrailingZeros with
        // toPlainString turns 125.0 into "125" without an exponent, and 113.09733… at four places
        // into "113.0973".
        return java.math.BigDecimal.valueOf(value).setScale(places, java.math.RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }
}
