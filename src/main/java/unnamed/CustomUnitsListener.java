/*
 * Handles the custom units screen's clicks by kind. Kind 0 finishes the activity, and every other
 * kind, not only 1, opens CreateCustomUnitActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlarex.unitconverter.customunits.CreateCustomUnitActivity;
import com.torlarex.unitconverter.customunits.CustomUnitsActivity;

/** Custom units list: kind 0 goes back, kind 1 opens the form for a new unit. */
public final class CustomUnitsListener implements View.OnClickListener {
    public final CustomUnitsActivity activity;
    public final int kind;

    public CustomUnitsListener(CustomUnitsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            activity.finish();
        } else {
            // The form is started with startActivity, not for a result.
            activity.startActivity(new Intent(activity, CreateCustomUnitActivity.class));
        }
    }
}
