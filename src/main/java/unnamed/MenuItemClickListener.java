/*
 * Handles the custom converter's toolbar actions and takes a number pasted into its value. Editing
 * hands the unit id to the create screen. Deleting rewrites the stored list without that unit and
 * then closes the screen.
 */
package unnamed;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.customunits.CreateCustomUnitActivity;
import com.torlarex.unitconverter.customunits.CustomConvertActivity;

import java.util.ArrayList;

/**
 * The custom unit converter's toolbar menu (edit the unit, delete it) and the number pasted into
 * its value.
 */
public final class MenuItemClickListener implements Toolbar.OnMenuItemClickListener, ValueReceiver {
    public final CustomConvertActivity activity;

    public MenuItemClickListener(CustomConvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_edit_custom_unit) {
            // The edit screen gets only the id under "custom_unit_id" and looks the unit up
            // itself.
            activity.startActivity(new Intent(activity, CreateCustomUnitActivity.class).putExtra("custom_unit_id", activity.unit.id));
            return true;
        }
        if (id == R.id.action_delete_custom_unit) {
            ArrayList<CustomUnit> units = PreferenceUtils.getAllCustomUnits(activity);
            // Matching uses equals on the ids, so every stored unit with this id is dropped. If
            // none match, the list is saved back unchanged.
            units.removeIf(u -> u.id.equals(activity.unit.id));
            PreferenceUtils.saveCustomUnits(activity, units);
            Toast.makeText(activity, R.string.custom_deleted, Toast.LENGTH_SHORT).show();
            activity.finish();
            return true;
        }
        // Returning false leaves other menu ids for the toolbar's other handlers.
        return false;
    }

    @Override
    public void onValue(double value) {
        // The pasted value replaces the typed input as the converter's formatter renders it.
        // awaitingOperand is set before the display refreshes with the new input.
        activity.input = activity.formatter.format(value);
        activity.awaitingOperand = true;
        activity.refreshDisplay();
    }
}
