/*
 * Handles a button press on one of the older custom unit editor's dialogs. The action is chosen by
 * the kind given at construction, not by which button was pressed.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.torlarex.unitconverter.customunits.CustomUnitEditActivity;

/**
 * The older custom unit editor's dialogs: 0 deletes the unit and closes the editor, 1 closes the
 * dialog.
 */
public final class UnitDialogListener implements DialogInterface.OnClickListener {

    public final CustomUnitEditActivity activity;
    public final int kind;

    public UnitDialogListener(CustomUnitEditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button (which) is never consulted, so a dialog with any kind other than 0
        // always takes the dismiss branch.
        if (kind == 0) {
            activity.customUnitsHelper.delete(activity.customUnitId);
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("is_delete", true));
            activity.finish();
        } else {
            dialog.dismiss();
        }
    }
}
