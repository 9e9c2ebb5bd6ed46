package com.torlarex.unitconverter;

import android.view.View;

/**
 * A long press on the backspace key empties the input; the long press is consumed.
 */
public class ClearInputLongClickListener implements View.OnLongClickListener {

    private final KeypadConverter converter;

    public ClearInputLongClickListener(KeypadConverter converter) {
        this.converter = converter;
    }

    @Override
    public boolean onLongClick(View v) {
        converter.getInputField().setText(DigitInputHelper.applyKey(
                converter.getInputField().getText().toString(), "clear"));
        return true;
    }
}
