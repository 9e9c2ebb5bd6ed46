package com.torlarex.unitconverter;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

/**
 * The volume chooser's proceed button: closes the chooser and opens the Imperial converter when
 * its radio button is checked, the US one otherwise.
 */
public class ProceedButtonListener implements View.OnClickListener {

    private final UnitMainActivity home;
    private final RadioButton imperialRadio;
    private final Dialog dialog;

    public ProceedButtonListener(UnitMainActivity home, RadioButton imperialRadio, Dialog dialog) {
        this.home = home;
        this.imperialRadio = imperialRadio;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (imperialRadio.isChecked()) {
            UnitMainActivity.openConverter(home, UnitVolumeImperialConvertActivity.class,
                    "volume_imperial_units", R.array.volume_imperial_units);
        } else {
            UnitMainActivity.openConverter(home, UnitVolumeConvertActivity.class, "volume_units",
                    R.array.volume_units);
        }
    }
}
