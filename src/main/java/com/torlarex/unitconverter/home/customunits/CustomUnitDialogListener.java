/*
 * Handles the buttons of the custom unit editor's dialogs, choosing the action by a kind number
 * fixed at construction. It acts directly on the editor's store, unit id, result and lifecycle.
 */
package com.torlarex.unitconverter.home.customunits;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.torlarex.unitconverter.R;

import unnamed.NumberInputParser;

/**
 * The oldest custom unit editor's dialogs: 0 deletes the unit and closes the editor, 1 closes the
 * dialog, 2 (the value dialog's proceed button) saves the unit with the typed value.
 */
public final class CustomUnitDialogListener implements DialogInterface.OnClickListener, View.OnClickListener {

    final CustomUnitEditActivity activity;
    final int kind;
    EditText valueField;
    Dialog dialog;

    public CustomUnitDialogListener(CustomUnitEditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Only this constructor sets the value field and the dialog that onClick(View) uses, so the
     * View handler works only on listeners built here.
     */
    public CustomUnitDialogListener(CustomUnitEditActivity activity, EditText valueField, Dialog dialog) {
        this(activity, 2);
        this.valueField = valueField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Every kind other than 0 just dismisses the dialog.
        if (kind == 0) {
            activity.store.delete(activity.unitId);
            // The result is set before finish so that it is delivered when the editor closes.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("is_delete", true));
            activity.finish();
        } else {
            dialogInterface.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // An empty value shows a hint and leaves the dialog open for another try.
        if (NumberInputParser.isEmpty(valueField)) {
            NumberInputParser.showToast(0, activity, activity.getString(R.string.validation_finance_hint));
            return;
        }
        dialog.dismiss();
        CustomUnitEditActivity.storeUnitValue(activity, NumberInputParser.parseValue(valueField));
    }
}
