package com.torlarex.unitconverter;

import android.view.View;
import android.widget.TextView;

/**
 * A tap on the input ("from") or the result ("to") shows its text in full in a dialog.
 */
public class TextExpansionClickListener implements View.OnClickListener {

    private final KeypadConverter converter;
    private final String fromOrTo;

    public TextExpansionClickListener(KeypadConverter converter, String fromOrTo) {
        this.converter = converter;
        this.fromOrTo = fromOrTo;
    }

    @Override
    public void onClick(View v) {
        converter.showTextDialog(fromOrTo, ((TextView) v).getText().toString());
    }
}
