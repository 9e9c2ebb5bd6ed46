package com.torlarex.unitconverter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.torlarex.unitconverter.units.VolumeCommonActivity;

/**
 * A choice of the home's volume dialog: closes it and opens US volumes (the one-category volume
 * screen) or Imperial volumes (the keypad converter).
 */
public class VolumeSelectClickListener implements View.OnClickListener {

    private final HomeActivity home;
    private final AlertDialog dialog;
    private final boolean imperial;

    public VolumeSelectClickListener(HomeActivity home, AlertDialog dialog, boolean imperial) {
        this.home = home;
        this.dialog = dialog;
        this.imperial = imperial;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (imperial) {
            UnitMainActivity.openConverter(home, UnitVolumeImperialConvertActivity.class,
                    "volume_imperial_units", R.array.volume_imperial_units);
        } else {
            home.openCategory(VolumeCommonActivity.class, R.array.units_volume_common_codes,
                    R.array.units_volume_common_names, R.string.units_volume_common_title);
        }
    }
}
