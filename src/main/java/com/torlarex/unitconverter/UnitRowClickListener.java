package com.torlarex.unitconverter;

import android.app.Dialog;
import android.view.View;

/**
 * A row of the unit picker: picks the row's radio button (whose id is the row index) as if it had
 * been tapped, then closes the picker.
 */
public class UnitRowClickListener implements View.OnClickListener {

    private final UnitPicker picker;
    private final String fromOrTo;
    private final int index;
    private final Dialog dialog;

    public UnitRowClickListener(UnitPicker picker, String fromOrTo, int index, Dialog dialog) {
        this.picker = picker;
        this.fromOrTo = fromOrTo;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View row) {
        UnitRadioClickListener.pick(picker, fromOrTo, row.findViewById(index));
        dialog.dismiss();
    }
}
