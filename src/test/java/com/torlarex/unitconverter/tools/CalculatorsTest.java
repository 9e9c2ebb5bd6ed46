/*
 * Fills the inputs of the jewellery, BMI, electricity-bill and energy calculators, presses
 * calculate, and compares the text of the latest dialog with worked results. Drop-downs are driven
 * through pick, which sets the text and then calls the item listener. The last test checks that an
 * empty required field sets an error on its layout and shows no dialog.
 */
package com.torlarex.unitconverter.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.bmi.BmiActivity;
import com.torlarex.unitconverter.tools.electricity.ElectricityBillActivity;
import com.torlarex.unitconverter.tools.electricity.EnergyConsumptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // android.R.id.message is the view in which the platform alert dialog shows its message
        // text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Picks an item of a drop-down as the user does. */
    private static void pick(AutoCompleteTextView dropDown, int position) {
        // Passing false to setText keeps the drop-down from filtering. The listener is then called
        // directly with position as both position and id, and with a null parent and view, so it
        // must not use them.
        dropDown.setText(dropDown.getAdapter().getItem(position).toString(), false);
        dropDown.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    @Test
    public void jewelryPriceAddsMakingChargeAndGst() {
        JewelryPriceActivity activity = Robolectric.setupActivity(JewelryPriceActivity.class);
        activity.oneGramInput.setText("6000");
        activity.totalGramInput.setText("10");
        activity.makingInput.setText("10");
        activity.gstInput.setText("3");
        activity.calculateButton.performClick();
        // 6000 × 10 g = 60000; 10% making = 6000; 3% GST on 66000 = 1980; total 67980.
        assertEquals("Metal value : 60000.00\nMaking charge : 6000.00\nGST : 1980.00\nTotal price : 67980.00", dialogMessage());
    }

    @Test
    public void bmiInMetricAndImperialUnits() {
        BmiActivity activity = Robolectric.setupActivity(BmiActivity.class);
        activity.weightInput.setText("70");
        activity.heightCmInput.setText("175");
        activity.calculateButton.performClick();
        // 70 kg / 1.75² = 22.86. The healthy range is 18.5 × 3.0625 = 56.66 kg to 25 × 3.0625 =
        // 76.56 kg.
        assertEquals("BMI : 22.86\nCategory : Normal weight\nHealthy weight for your height : 56.66 - 76.56 kg", dialogMessage());

        // Position 1 of each unit spinner switches to imperial units, which hides the centimetre
        // field.
        pick(activity.heightUnitSpinner, 1);
        pick(activity.weightUnitSpinner, 1);
        assertEquals(View.GONE, activity.heightCmContainer.getVisibility());
        activity.weightInput.setText("220");
        activity.heightFeetInput.setText("5");
        activity.heightInchesInput.setText("9");
        activity.calculateButton.performClick();
        // 220 lb (99.79 kg) over 5 ft 9 in (1.7526 m) squared is 32.49.
        assertEquals("32.49", activity.decimalFormat.format(activity.bmiResult));
        assertEquals(true, dialogMessage().contains("Category : Obese"));
    }

    @Test
    public void electricityBillCostsInTheCountrysCurrency() {
        ElectricityBillActivity activity = Robolectric.setupActivity(ElectricityBillActivity.class);
        // Country position 4 fills a cost of 8 per kWh, and the results show the rupee sign.
        pick(activity.countrySpinner, 4);
        assertEquals("8", activity.kwhCostInput.getText().toString());
        pick(activity.applianceSpinner, 13);
        assertEquals("1000", activity.powerInput.getText().toString());
        activity.hoursInput.setText("2");
        activity.calculateButton.performClick();
        // The appliance at position 13 draws 1000 W; for 2 h that is 2 kWh × 8 = 16 a day, × 30 =
        // 480 a month, and × 365 = 5840 a year.
        assertEquals("Cost per day : \u20b916.0000\nCost per month : \u20b9480.0000\nCost per year : \u20b95840.0000", dialogMessage());
    }

    @Test
    public void energyConsumptionInKilowattHours() {
        EnergyConsumptionActivity activity = Robolectric.setupActivity(EnergyConsumptionActivity.class);
        activity.powerConsumptionInput.setText("1.5");
        // Power unit 1 reads 1.5 as kW: 1.5 × 4 h = 6 kWh a day, 180 a month over 30 days, 2190 a
        // year over 365.
        pick(activity.powerSpinner, 1);
        activity.hoursPerDayInput.setText("4");
        activity.calculateButton.performClick();
        assertEquals("Energy per day : 6.0000 kWh/day\nEnergy per month : 180.0000 kWh/month\nEnergy per year : 2190.0000 kWh/year",
                dialogMessage());
    }

    @Test
    public void anEmptyFieldIsMarkedAndNothingIsCalculated() {
        JewelryPriceActivity jewelry = Robolectric.setupActivity(JewelryPriceActivity.class);
        jewelry.totalGramInput.setText("10");
        jewelry.calculateButton.performClick();
        assertEquals("Please fill in this field", jewelry.oneGramLayout.getError().toString());
        // getLatestDialog returns null because no dialog has been shown in this test.
        assertNull(ShadowDialog.getLatestDialog());

        EnergyConsumptionActivity energy = Robolectric.setupActivity(EnergyConsumptionActivity.class);
        energy.calculateButton.performClick();
        assertEquals("Please fill in this field", energy.hoursPerDayLayout.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
