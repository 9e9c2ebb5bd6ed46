package com.torlarex.unitconverter;

import android.app.Dialog;
import android.view.View;

/**
 * A radio button of the unit picker: its id is the unit's index. The pick goes to the "from" or
 * the "to" side, the result is recomputed and the picker closes.
 */
public class UnitRadioClickListener implements View.OnClickListener {

    private final UnitPicker picker;
    private final String fromOrTo;
    private final Dialog dialog;

    public UnitRadioClickListener(UnitPicker picker, String fromOrTo, Dialog dialog) {
        this.picker = picker;
        this.fromOrTo = fromOrTo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View radio) {
        pick(picker, fromOrTo, radio);
        dialog.dismiss();
    }

    static void pick(UnitPicker picker, String fromOrTo, View radio) {
        if (fromOrTo.equalsIgnoreCase("from")) {
            picker.onRadioButtonClickFrom(radio);
        } else {
            picker.onRadioButtonClickTo(radio);
        }
        picker.updateResult();
    }
}
