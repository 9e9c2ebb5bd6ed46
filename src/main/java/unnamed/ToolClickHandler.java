/*
 * Routes a click by kind to one calculation. Each calculation checks its required fields with
 * DialogUtil.validateInput, reads numbers through NumberInputParser and stores the results in the
 * screen's public fields. Jewelry price and BMI then show a dialog, and the two electricity
 * screens hide the keyboard and call showResult. Kind 27 opens the note editor, and any other kind
 * does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.JewelryPriceActivity;
import com.torlarex.unitconverter.tools.bmi.BmiActivity;
import com.torlarex.unitconverter.tools.electricity.ElectricityBillActivity;
import com.torlarex.unitconverter.tools.electricity.EnergyConsumptionActivity;
import com.torlarex.unitconverter.tools.notes.NotesAddActivity;

/**
 * Buttons of the older tool screens; the kind tells which: 20 jewelry price, 21 BMI,
 * 25 electricity bill and 26 energy consumption calculate, 27 the notes list's add button.
 */
public final class ToolClickHandler implements View.OnClickListener {

    public final int kind;
    public final Activity activity;

    public ToolClickHandler(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 20:
                jewelryPrice((JewelryPriceActivity) activity);
                break;
            case 21:
                bmi((BmiActivity) activity);
                break;
            case 25:
                electricityBill((ElectricityBillActivity) activity);
                break;
            case 26:
                energyConsumption((EnergyConsumptionActivity) activity);
                break;
            case 27:
                // The add screen is started for a result with request code 2, which the notes list
                // has to match when the result returns.
                activity.startActivityForResult(new Intent(activity, NotesAddActivity.class), 2);
                break;
            default:
                break;
        }
    }

    /** A field's number, or 0 when it is empty. */
    private static double numberOrZero(android.widget.EditText field) {
        return NumberInputParser.isEmpty(field) ? 0 : NumberInputParser.parseValue(field);
    }

    /** Metal value = rate × grams; making charge on the metal value; GST on both. */
    private static void jewelryPrice(JewelryPriceActivity a) {
        // Each field is validated into its own variable before the test, so both show their errors
        // at once instead of the second check being skipped by short-circuiting.
        boolean rate = DialogUtil.validateInput(a, a.oneGramInput, a.oneGramLayout);
        if (!DialogUtil.validateInput(a, a.totalGramInput, a.totalGramLayout) || !rate) {
            return;
        }
        a.oneGramRate = NumberInputParser.parseValue(a.oneGramInput);
        a.totalGramWeight = NumberInputParser.parseValue(a.totalGramInput);
        // The making charge and GST are optional, and a blank field counts as 0 percent.
        a.makingRate = numberOrZero(a.makingInput);
        a.gstRate = numberOrZero(a.gstInput);
        double metalValue = a.oneGramRate * a.totalGramWeight;
        double making = metalValue / 100 * a.makingRate;
        // With a rate of 5000 a gram and 10 g, the metal value is 50000, a 10% making charge adds
        // 5000, 3% GST on 55000 is 1650, and the total is 56650.
        double gst = (metalValue + making) / 100 * a.gstRate;
        DialogUtil.showDialog(a, a.getString(R.string.jewelry_price_text),
                a.getString(R.string.jewelry_metal_value_text) + " : " + a.priceFormat.format(metalValue) + "\n"
                        + a.getString(R.string.jewelry_making_charge_text) + " : " + a.priceFormat.format(making) + "\n"
                        + a.getString(R.string.jewelry_gst_text) + " : " + a.priceFormat.format(gst) + "\n"
                        + a.getString(R.string.jewelry_total_text) + " : " + a.priceFormat.format(metalValue + making + gst),
                a.getString(R.string.common_go_back_text));
    }

    /** BMI = kg / m²; weight in kg or lb, height in cm or feet and inches. */
    private static void bmi(BmiActivity a) {
        a.weightValid = DialogUtil.validateInput(a, a.weightInput, a.tipWeight);
        // Which height container is visible decides whether centimetres or feet are used, so only
        // that field is validated.
        boolean inCm = a.heightCmContainer.getVisibility() == View.VISIBLE;
        a.heightValid = inCm ? DialogUtil.validateInput(a, a.heightCmInput, a.tipHeightCm)
                : DialogUtil.validateInput(a, a.heightFeetInput, a.tipHeightFeet);
        if (!a.weightValid || !a.heightValid) {
            return;
        }
        // The weight is in pounds when the spinner text equals the second weight unit, and each
        // pound is 0.45359237 kg.
        boolean inPounds = a.weightUnitSpinner.getText().toString().equals(a.weightUnits[1]);
        a.weightValue = NumberInputParser.parseValue(a.weightInput) * (inPounds ? 0.45359237 : 1);
        // Height ends in metres. Centimetres are divided by 100, or feet and inches become (feet ×
        // 12 + inches) × 0.0254; 5 ft 10 in is 70 in, which is 1.778 m.
        a.heightValue = inCm ? NumberInputParser.parseValue(a.heightCmInput) / 100
                : (NumberInputParser.parseValue(a.heightFeetInput) * 12 + numberOrZero(a.heightInchesInput)) * 0.0254;
        a.bmiResult = a.weightValue / (a.heightValue * a.heightValue);
        // The bands are below 18.5, 18.5 up to 25, 25 up to 30, and 30 or more. For example, 70 kg
        // at 1.75 m gives 70 / 3.0625 ≈ 22.86, which falls in the normal band.
        int category = a.bmiResult < 18.5 ? R.string.bmi_underweight_text : a.bmiResult < 25 ? R.string.bmi_normal_text
                : a.bmiResult < 30 ? R.string.bmi_overweight_text : R.string.bmi_obese_text;
        double squared = a.heightValue * a.heightValue;
        a.resultText = a.getString(R.string.bmi_text) + " : " + a.decimalFormat.format(a.bmiResult) + "\n"
                + a.getString(R.string.bmi_category_text) + " : " + a.getString(category) + "\n"
                + a.getString(R.string.bmi_healthy_weight_text) + " : " + a.decimalFormat.format(18.5 * squared)
                + " - " + a.decimalFormat.format(25 * squared) + " kg";
        DialogUtil.showDialog(a, a.getString(R.string.bmi_text), a.resultText, a.getString(R.string.common_go_back_text));
    }

    /** kWh a day = W × hours / 1000; the cost is kWh × the price of a kWh; a month 30 days, a year 365. */
    private static void electricityBill(ElectricityBillActivity a) {
        boolean power = DialogUtil.validateInput(a, a.powerInput, a.layoutPowerConsumption);
        boolean hours = DialogUtil.validateInput(a, a.hoursInput, a.layoutHoursPerDay);
        if (!DialogUtil.validateInput(a, a.kwhCostInput, a.layoutKwhCost) || !power || !hours) {
            return;
        }
        // Power index 1 means kilowatts, which are scaled to watts. For example, 2 kW for 5 h is
        // 10 kWh a day; at 0.15 per kWh that costs 1.50 a day, 45 a month and 547.50 a year.
        a.powerWatts = NumberInputParser.parseValue(a.powerInput) * (a.selectedPowerIndex == 1 ? 1000 : 1);
        a.hoursPerDay = NumberInputParser.parseValue(a.hoursInput);
        a.costPerKwh = NumberInputParser.parseValue(a.kwhCostInput);
        a.costPerDay = a.powerWatts * a.hoursPerDay / 1000 * a.costPerKwh;
        a.costPerMonth = a.costPerDay * 30;
        a.costPerYear = a.costPerDay * 365;
        a.hideKeyboard();
        a.showResult();
    }

    /** kWh a day = W × hours / 1000; a month 30 days, a year 365. */
    private static void energyConsumption(EnergyConsumptionActivity a) {
        boolean power = DialogUtil.validateInput(a, a.powerConsumptionInput, a.powerConsumptionLayout);
        if (!DialogUtil.validateInput(a, a.hoursPerDayInput, a.hoursPerDayLayout) || !power) {
            return;
        }
        // 1500 W for 4 h is 6 kWh a day, 180 kWh a month and 2190 kWh a year.
        double watts = NumberInputParser.parseValue(a.powerConsumptionInput) * (a.selectedIndex == 1 ? 1000 : 1);
        a.dailyEnergy = watts * NumberInputParser.parseValue(a.hoursPerDayInput) / 1000;
        a.monthlyEnergy = a.dailyEnergy * 30;
        a.yearlyEnergy = a.dailyEnergy * 365;
        // The screen's total is the yearly figure, not a sum of the day, month and year values.
        a.energyTotal = a.yearlyEnergy;
        a.hideKeyboard();
        a.showResult();
    }
}
