package com.torlarex.unitconverter;

import android.widget.EditText;

/**
 * What the oldest version's keypad converters give the listeners they share.
 */
public interface KeypadConverter {

    /** The field the keypad writes into. */
    EditText getInputField();

    /** Recomputes the result from the input and the chosen units. */
    void updateResult();

    /** Shows a text in full in a dialog titled with the "from" or the "to" unit. */
    void showTextDialog(String fromOrTo, String text);
}
