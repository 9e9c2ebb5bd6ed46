package com.torlarex.unitconverter;

import android.content.Intent;
import android.view.View;

/**
 * The first-run demo's proceed button: opens the home screen; the demo closes itself on pause.
 */
public class DemoProceedClickListener implements View.OnClickListener {

    private final UnitDemoActivity demo;

    public DemoProceedClickListener(UnitDemoActivity demo) {
        this.demo = demo;
    }

    @Override
    public void onClick(View v) {
        demo.startActivity(new Intent(demo, UnitMainActivity.class));
    }
}
