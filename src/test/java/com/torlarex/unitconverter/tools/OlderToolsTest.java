/*
 * Reaches the date calculator and fuel cost screens the way a user does. It opens
 * ToolsContainerActivity on a category, clicks each row until one starts the wanted screen, and
 * builds that screen from the captured intent. The tests then drive date pickers or spinners and
 * compare the text of the latest dialog with worked results. Changes to the default time zone are
 * undone in a finally block.
 */
package com.torlarex.unitconverter.tools;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

/** The older date calculator and fuel cost screens, opened from the tools container's lists. */
@RunWith(RobolectricTestRunner.class)
public class OlderToolsTest {

    /** Opens the tools container on a category and starts the screen as its row does. */
    public static <T extends Activity> T startFromHub(int category, Class<T> screen) {
        // Building the screen from the row's own intent carries over any extras the row adds.
        return Robolectric.buildActivity(screen, hubIntent(category, screen)).setup().get();
    }

    /** Opens the tools container on a category, taps the row of the screen and returns its start. */
    public static Intent hubIntent(int category, Class<? extends Activity> screen) {
        ToolsContainerActivity hub = Robolectric.buildActivity(ToolsContainerActivity.class,
                new Intent().putExtra("tools_category", category)).setup().get();
        // Idling lets posted main-looper work run before the container's views are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = hub.findViewById(R.id.frame_fragment_container);
        // Expects the container's first child to hold, as its own first child, the LinearLayout of
        // rows.
        LinearLayout rows = (LinearLayout) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        // Rows are clicked in order, and each click's started intent is popped, so the first row
        // that starts the wanted screen wins.
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).performClick();
            Intent started = Shadows.shadowOf(hub).getNextStartedActivity();
            if (started.getComponent().getClassName().equals(screen.getName())) {
                return started;
            }
        }
        throw new AssertionError("no row opens " + screen.getName());
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void pickDate(Activity activity, int button, int year, int month, int day) {
        activity.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 is March and 3 is April.
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the confirm click's handling run before the next step reads the chosen date.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dateCalculatorCountsTheSpanAcrossASummerTimeChange() {
        TimeZone zone = TimeZone.getDefault();
        // New York is set so the span crosses the March clock change. The old default is restored
        // in finally so later tests are unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            DateCalculatorActivity activity = startFromHub(34, DateCalculatorActivity.class);
            // 10 March 2024 has 23 hours in New York
            pickDate(activity, R.id.bt_from_date, 2024, 2, 1);
            pickDate(activity, R.id.bt_to_date, 2024, 3, 1);
            activity.findViewById(R.id.bt_calculate_date).performClick();
            // 1 March to 1 April is 31 days. 744 = 31 × 24 hours and 44640 = 744 × 60 minutes, so
            // hours come from whole days rather than the 743 elapsed hours.
            assertEquals("0 Years\n1 Months\n31 Days\n744 Hours\n44640 Minutes\n", dialogMessage());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static String fuelCost(FuelCostActivity activity, String distance, int distanceUnit, String price,
                                   int priceUnit, String efficiency, int efficiencyUnit) {
        activity.distanceEditText.setText(distance);
        activity.gasPriceEditText.setText(price);
        activity.efficiencyEditText.setText(efficiency);
        select(activity.distanceSpinner, distanceUnit);
        select(activity.gasPriceSpinner, priceUnit);
        select(activity.efficiencySpinner, efficiencyUnit);
        activity.calculateButton.performClick();
        return dialogMessage();
    }

    private static void select(Spinner spinner, int position) {
        // Spinner selection callbacks are posted, so the looper is idled before the next step
        // depends on them.
        spinner.setSelection(position);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fuelCostOfATripAndItsMessageOnAnEmptyField() {
        // Unit positions as used below: distance 0 km, 1 mi; price 0 per litre, 1 per gallon;
        // efficiency 0 km/L, 1 mpg, 2 L/100 km. Here 100 km at 20 km/L needs 5 L, × 1.5 = 7.5, and
        // 5 / 3.78541 = 1.321 gallons.
        FuelCostActivity activity = startFromHub(37, FuelCostActivity.class);
        assertEquals("Estimated cost : 7.500 $\nFuel required : 5.000 liters\n or \nFuel required : 1.321 gallons",
                fuelCost(activity, "100", 0, "1.5", 0, "20", 0));

        ((EditText) activity.findViewById(R.id.et_gas_price)).setText("");
        // With the price empty, the dialog shows the validation_finance_hint string instead of a
        // result.
        activity.calculateButton.performClick();
        assertEquals(activity.getString(R.string.validation_finance_hint), dialogMessage());
    }

    @Test
    public void fuelCostConvertsMilesGallonsAndLitresPer100Km() {
        // 300 mi at 30 mpg needs 10 gallons, × 3 = 30, and 10 × 3.78541 = 37.854 litres.
        FuelCostActivity activity = startFromHub(37, FuelCostActivity.class);
        // miles at mpg with a price per gallon: no conversion, gallons first
        assertEquals("Estimated cost : 30.000 $\nFuel required : 10.000 Gallons\n or \nFuel required : 37.854 liters",
                fuelCost(activity, "300", 1, "3", 1, "30", 1));
        // 250 km at 8 L/100 km needs 20 L; 3.78541 per gallon is 1 per litre
        assertEquals("Estimated cost : 20.000 $\nFuel required : 20.000 liters\n or \nFuel required : 5.283 gallons",
                fuelCost(activity, "250", 0, "3.78541", 1, "8", 2));
        // 100 mi at 10 km/L: 160.934 km, 16.093 L
        assertEquals("Estimated cost : 16.093 $\nFuel required : 16.093 liters\n or \nFuel required : 4.251 gallons",
                fuelCost(activity, "100", 1, "1", 0, "10", 0));
    }
}
