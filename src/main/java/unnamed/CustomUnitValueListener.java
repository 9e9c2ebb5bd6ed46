/*
 * Saves an older-style custom unit, the customunits CustomUnit with its value and notes fields,
 * when the value dialog is confirmed. The value comes from the dialog and the names, symbols and
 * notes from the host activity's form. Kind 1 treats the host as CustomUnitAddActivity and inserts
 * the unit. Any other kind treats it as CustomUnitEditActivity and updates the unit under its id.
 * Both paths then set RESULT_OK with is_delete false and finish the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.customunits.CustomUnit;
import com.torlarex.unitconverter.customunits.CustomUnitAddActivity;
import com.torlarex.unitconverter.customunits.CustomUnitDatabase;
import com.torlarex.unitconverter.customunits.CustomUnitEditActivity;

/**
 * The older custom unit's value dialog: saves the unit (kind 1 a new one, kind 2 the edited one)
 * and closes the form.
 */
public final class CustomUnitValueListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final EditText valueInput;
    public final int kind;

    public CustomUnitValueListener(Activity activity, EditText valueInput, int kind) {
        this.activity = activity;
        this.valueInput = valueInput;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty value shows the hint toast and saves nothing.
        if (NumberInputParser.isEmpty(valueInput)) {
            NumberInputParser.showToast(0, activity, activity.getString(R.string.validation_finance_hint));
            return;
        }
        CustomUnit unit = new CustomUnit();
        unit.value = NumberInputParser.parseValue(valueInput);
        // Every kind other than 1 takes the edit path, so the host must be a
        // CustomUnitEditActivity there or the cast throws.
        if (kind == 1) {
            CustomUnitAddActivity add = (CustomUnitAddActivity) activity;
            unit.fromUnitName = NumberInputParser.getText(add.fromNameInput);
            unit.fromUnitSymbol = NumberInputParser.getText(add.fromSymbolInput);
            unit.toUnitName = NumberInputParser.getText(add.toNameInput);
            unit.toUnitSymbol = NumberInputParser.getText(add.toSymbolInput);
            unit.notes = NumberInputParser.getText(add.notesInput);
            add.customUnitManager.insert(unit);
        } else {
            CustomUnitEditActivity edit = (CustomUnitEditActivity) activity;
            // Only the edit path sets the id, carrying the edited unit's id into the object passed
            // to update. The add path leaves it unset for insert.
            unit.id = edit.customUnitId;
            unit.fromUnitName = NumberInputParser.getText(edit.fromUnitNameInput);
            unit.fromUnitSymbol = NumberInputParser.getText(edit.fromUnitSymbolInput);
            unit.toUnitName = NumberInputParser.getText(edit.toUnitNameInput);
            unit.toUnitSymbol = NumberInputParser.getText(edit.toUnitSymbolInput);
            unit.notes = NumberInputParser.getText(edit.notesInput);
            edit.customUnitsHelper.update(unit);
        }
        // Whichever kind ran, the result carries is_delete set to false.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("is_delete", false));
        activity.finish();
    }
}
