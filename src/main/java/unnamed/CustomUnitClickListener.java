/*
 * Routes a tap on a custom unit's row to opening or deleting that unit, taking CustomUnitsActivity
 * from the adapter. Opening passes the unit's id to CustomConvertActivity. Deleting drops the unit
 * with that id from the list PreferenceUtils holds, saves the rest and reloads the screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlarex.unitconverter.customunits.CustomConvertActivity;
import com.torlarex.unitconverter.customunits.CustomUnitsActivity;

import java.util.ArrayList;

/** A custom unit's row: kind 0 opens its converter, kind 1 deletes it. */
public final class CustomUnitClickListener implements View.OnClickListener {
    public final ItemListAdapter adapter;
    public final CustomUnit unit;
    public final int kind;

    public CustomUnitClickListener(ItemListAdapter adapter, CustomUnit unit, int kind) {
        this.adapter = adapter;
        this.unit = unit;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        CustomUnitsActivity activity = (CustomUnitsActivity) adapter.host;
        if (kind == 0) {
            activity.startActivity(new Intent(activity, CustomConvertActivity.class).putExtra("custom_unit_id", unit.id));
            return;
        }
        ArrayList<CustomUnit> units = PreferenceUtils.getAllCustomUnits(activity);
        // Ids are compared exactly, so only the tapped unit is removed even if another unit has
        // the same names.
        units.removeIf(u -> u.id.equals(unit.id));
        PreferenceUtils.saveCustomUnits(activity, units);
        activity.loadUnits();
    }
}
