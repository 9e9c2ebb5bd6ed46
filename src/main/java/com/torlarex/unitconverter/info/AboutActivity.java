/*
 * Builds the about screen: it inflates the layout and passes the root view to
 * CalcConstants.applyInsets. It then formats "3.0.042" into the drawer_version string for the
 * version line. The toolbar and the three buttons all get one AboutClickListener type, told apart
 * only by the code given with the activity: 0 for the toolbar, then 1, 2 and 3 for rate, share and
 * feedback.
 */
package com.torlarex.unitconverter.info;

import android.os.Bundle;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.google.android.material.appbar.MaterialToolbar;

import unnamed.AboutClickListener;
import unnamed.CalcConstants;
import unnamed.ContextHost;

public class AboutActivity extends ContextHost {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        CalcConstants.applyInsets(this, findViewById(R.id.about_root));

        ((MaterialToolbar) findViewById(R.id.toolbar))
                .setNavigationOnClickListener(new AboutClickListener(this, 0));

        ((TextView) findViewById(R.id.tv_about_version)).setText(
                getString(R.string.drawer_version, "3.0.042"));

        findViewById(R.id.btn_rate).setOnClickListener(new AboutClickListener(this, 1));
        findViewById(R.id.btn_share).setOnClickListener(new AboutClickListener(this, 2));
        findViewById(R.id.btn_feedback).setOnClickListener(new AboutClickListener(this, 3));
    }
}
