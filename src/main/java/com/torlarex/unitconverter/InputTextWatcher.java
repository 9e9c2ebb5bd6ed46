/*
 * Attached to a converter's input field, it does nothing in the before and during callbacks. It
 * calls updateResult once the Editable has changed, so every key press, deletion or clear
 * recomputes the result.
 */
package com.torlarex.unitconverter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recomputes the result after every change of the input.
 */
public class InputTextWatcher implements TextWatcher {

    private final KeypadConverter converter;

    public InputTextWatcher(KeypadConverter converter) {
        this.converter = converter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        converter.updateResult();
    }
}
