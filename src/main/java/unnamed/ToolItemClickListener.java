/*
 * Sends a picked list entry to whichever activity this listener was built for, choosing the branch
 * first by the activity's runtime type and then by kind. The position is stored straight into that
 * activity's fields and also indexes its arrays, so each list shown must keep the same order as
 * those arrays.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.bmi.BmiActivity;
import com.torlarex.unitconverter.tools.electricity.ElectricityBillActivity;
import com.torlarex.unitconverter.tools.electricity.EnergyConsumptionActivity;

/**
 * Drop-down choices of the older calculators. Electricity bill: 0 country (currency and price
 * of a kWh), 1 appliance (its typical power), 2 power unit. Energy consumption: 0 appliance,
 * 1 power unit. BMI: 0 height unit (cm or feet and inches), 1 weight unit.
 */
public final class ToolItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Held as Object so one listener class serves all three screens; an object of any other type
     * makes onItemClick do nothing.
     */
    public final Object activity;
    public final int kind;

    public ToolItemClickListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity instanceof ElectricityBillActivity) {
            ElectricityBillActivity a = (ElectricityBillActivity) activity;
            if (kind == 0) {
                a.countryIndex = position;
                a.currencySymbol = a.currencySymbols[position];
                // The country's default kWh price comes from the kwh_cost_array resource at the
                // same position, so that array must list countries in the spinner's order.
                a.kwhCostInput.setText(a.getResources().getStringArray(R.array.kwh_cost_array)[position]);
            } else if (kind == 1) {
                a.applianceIndex = position;
                a.setPowerValue(position);
                // The typical power is in watts.
                a.selectedPowerIndex = 0;
                a.powerSpinner.setText(a.powerConsumptions[0], false);
            } else {
                a.selectedPowerIndex = position;
            }
        } else if (activity instanceof EnergyConsumptionActivity) {
            EnergyConsumptionActivity a = (EnergyConsumptionActivity) activity;
            if (kind == 0) {
                a.applianceIndex = position;
                a.setDefaultPower(position);
                a.selectedIndex = 0;
                a.powerSpinner.setText(a.powerValues[0], false);
            } else {
                a.selectedIndex = position;
            }
        } else if (activity instanceof BmiActivity && kind == 0) {
            BmiActivity a = (BmiActivity) activity;
            a.heightCmContainer.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            a.heightFeetInchesContainer.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
