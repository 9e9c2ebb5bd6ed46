/*
 * Sets up the disclaimer screen and routes three clicks to DisclaimerClickListener instances, told
 * apart by codes 0, 1 and 2: toolbar navigation, the privacy policy row and the contact button.
 * The activity keeps no state of its own.
 */
package com.torlarex.unitconverter.info;

import android.os.Bundle;

import com.torlarex.unitconverter.R;
import com.google.android.material.appbar.MaterialToolbar;

import unnamed.CalcConstants;
import unnamed.ContextHost;
import unnamed.DisclaimerClickListener;

public class DisclaimerActivity extends ContextHost {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        CalcConstants.applyInsets(this, findViewById(R.id.disclaimer_root));

        ((MaterialToolbar) findViewById(R.id.toolbar))
                .setNavigationOnClickListener(new DisclaimerClickListener(this, 0));

        findViewById(R.id.ll_privacy_policy).setOnClickListener(new DisclaimerClickListener(this, 1));
        findViewById(R.id.btn_contact).setOnClickListener(new DisclaimerClickListener(this, 2));
    }
}
