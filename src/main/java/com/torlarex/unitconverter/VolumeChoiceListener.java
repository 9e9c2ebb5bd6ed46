package com.torlarex.unitconverter;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

/**
 * A radio button or row of the home's volume chooser: checks US or Imperial units and unchecks
 * the other.
 */
public class VolumeChoiceListener implements View.OnClickListener {

    private final RadioButton usRadio;
    private final RadioButton imperialRadio;
    private final boolean imperial;

    public VolumeChoiceListener(Activity activity, RadioButton usRadio, RadioButton imperialRadio,
                                boolean imperial) {
        this.usRadio = usRadio;
        this.imperialRadio = imperialRadio;
        this.imperial = imperial;
    }

    @Override
    public void onClick(View v) {
        usRadio.setChecked(!imperial);
        imperialRadio.setChecked(imperial);
    }
}
