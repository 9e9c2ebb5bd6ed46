package com.torlarex.unitconverter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The OK or back button of a dialog: closes the dialog.
 */
public class DialogDismissListener implements View.OnClickListener {

    private final Dialog dialog;

    public DialogDismissListener(Activity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
