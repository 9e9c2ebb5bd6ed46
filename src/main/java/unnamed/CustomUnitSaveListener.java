/*
 * Validates and stores a custom conversion unit entered on the create/edit screen, or closes the
 * screen for action 0. All four name and symbol fields must be non-blank and the factor must parse
 * to a positive number; otherwise a toast is shown and the screen stays open. When the activity
 * carries a customUnitId, the stored unit with that id is updated in place; otherwise a new unit
 * goes to the front of the saved list. Either way the whole list is written back and the screen
 * closes.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.customunits.CreateCustomUnitActivity;

import java.util.ArrayList;

/**
 * Click handler of the custom unit screen: action 0 closes it, any other action saves the unit.
 */
public final class CustomUnitSaveListener implements View.OnClickListener {
    public final int action;
    public final CreateCustomUnitActivity activity;

    public CustomUnitSaveListener(CreateCustomUnitActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CreateCustomUnitActivity host = activity;
        if (action == 0) {
            host.finish();
            return;
        }

        String fromName = CreateCustomUnitActivity.getTrimmedText(host.fromNameInput);
        String fromSym = CreateCustomUnitActivity.getTrimmedText(host.fromSymbolInput);
        String toName = CreateCustomUnitActivity.getTrimmedText(host.toNameInput);
        String toSym = CreateCustomUnitActivity.getTrimmedText(host.toSymbolInput);

        if (fromName.isEmpty() || fromSym.isEmpty()
                || toName.isEmpty() || toSym.isEmpty()) {
            Toast.makeText(host, R.string.custom_invalid_fields,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Text that does not parse is mapped to 0, so the single check below rejects it along with
        // zero and negative values. For example, "abc" and "-2" fail while "0.5" passes.
        double factor;
        try {
            factor = Double.parseDouble(CreateCustomUnitActivity.getTrimmedText(host.factorInput));
        } catch (NumberFormatException e) { factor = 0; }
        if (factor <= 0) {
            Toast.makeText(host, R.string.custom_invalid_factor,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (host.customUnitId != null) {
            CustomUnit unit = PreferenceUtils.findCustomUnit(host,
                    host.customUnitId);
            // If the id no longer matches a saved unit, a fresh unit keeps that id and is inserted
            // as new.
            if (unit == null) {
                unit = new CustomUnit();
                unit.id = host.customUnitId;
            }
            unit.fromName = fromName;
            unit.fromSymbol = fromSym;
            unit.toName = toName;
            unit.toSymbol = toSym;
            unit.factor = factor;
            unit.note = CreateCustomUnitActivity.getTrimmedText(host.noteInput);

            ArrayList<CustomUnit> units = PreferenceUtils.getAllCustomUnits(host);
            boolean found = false;
            // Replacing the matching entry keeps its position in the list; only the first entry
            // with that id is replaced.
            for (int j = 0; j < units.size(); j++) {
                if (units.get(j).id.equals(unit.id)) {
                    units.set(j, unit);
                    found = true;
                    break;
                }
            }
            if (!found) {
                units.add(0, unit);
            }
            PreferenceUtils.saveCustomUnits(host, units);
        } else {
            CustomUnit unit = new CustomUnit(fromName,
                    fromSym, toName, toSym, factor,
                    CreateCustomUnitActivity.getTrimmedText(host.noteInput));

            ArrayList<CustomUnit> units = PreferenceUtils.getAllCustomUnits(host);
            units.add(0, unit);
            PreferenceUtils.saveCustomUnits(host, units);
        }

        Toast.makeText(host, R.string.custom_saved,
                Toast.LENGTH_SHORT).show();
        host.finish();
    }
}
