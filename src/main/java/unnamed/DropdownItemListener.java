/*
 * Stores the position chosen in a calculator drop-down into the field of the host screen that
 * matches kind. For the current type it also has the screen update which inputs it shows. The
 * kilowatt screen is checked first, and any other host is used as the watts screen.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.torlarex.unitconverter.electrical.CommonKilowattCalculatorsActivity;
import com.torlarex.unitconverter.electrical.CommonWattsCalculatorsActivity;

/**
 * The drop-downs of the kilowatt and watt calculators: kind 0 current type (it also shows the
 * inputs that type needs), 1 power units, 2 voltage type, 3 volt units.
 */
public final class DropdownItemListener implements AdapterView.OnItemClickListener {

    private final Object host;
    /**
     * kind is fixed per listener, so each drop-down gets its own instance.
     */
    private final int kind;

    public DropdownItemListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (host instanceof CommonKilowattCalculatorsActivity) {
            CommonKilowattCalculatorsActivity a = (CommonKilowattCalculatorsActivity) host;
            // Kinds 0 to 2 pick a field; every other kind, not only 3, falls to the volt unit.
            switch (kind) {
                case 0:
                    a.currentTypeIndex = position;
                    a.updateInputsForCurrentType(position);
                    break;
                case 1:
                    a.kilowattsUnitIndex = position;
                    break;
                case 2:
                    a.voltageTypeIndex = position;
                    break;
                default:
                    a.voltUnitIndex = position;
            }
        } else {
            CommonWattsCalculatorsActivity a = (CommonWattsCalculatorsActivity) host;
            switch (kind) {
                case 0:
                    a.selCurrenttype = position;
                    a.updateFieldVisibility(position);
                    break;
                case 1:
                    a.selWattUnit = position;
                    break;
                case 2:
                    a.selVoltageType = position;
                    break;
                default:
                    a.selVoltUnit = position;
            }
        }
    }
}
