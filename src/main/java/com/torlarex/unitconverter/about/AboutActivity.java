/*
 * Shows the app's About screen: onCreate inflates the layout, tints the status bar by API level,
 * binds the views, fills in the version line, then wires the toolbar back arrow and the feedback
 * row. Any exception during setup is logged and the screen closes.
 */
package com.torlarex.unitconverter.about;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;

import unnamed.ActionListener;
import unnamed.ContextHost;
import unnamed.StringHelper;

import androidx.core.content.ContextCompat;

public class AboutActivity extends ContextHost {

    public String versionName = "";

    public TextView versionText;

    public Toolbar toolbar;

    public LinearLayout feedbackLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_about);

            // Update the status bar color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setStatusBarColor exists only from API 21, so older devices keep the theme
                // colour; API 21 and 22 get black, and API 23 and up get the themed colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            // Find views
            versionText = (TextView) findViewById(R.id.tv_version);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            feedbackLayout = (LinearLayout) findViewById(R.id.ll_feedback);

            // Runs after the views are bound, since loadVersion writes into versionText.
            loadVersion();

            // Set the toolbar
            try {
                // Failures here, such as a missing action bar, are swallowed so the rest of the
                // screen still loads.
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
            } catch (Exception e) {
                // Do nothing
            }

            // The feedback row's click goes to ActionListener, created with code 2 and this
            // activity.
            feedbackLayout.setOnClickListener(new ActionListener(2, this));

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void loadVersion() {
        try {
            // Reads the version of this app's own package; if the lookup fails, 1.0.0 is shown
            // instead.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "1.0.0";
        }
        // The shown text is the localised version label, a space, then versionName, for example
        // the label followed by 2.1.0.
        StringHelper.appendAndSetText(new StringBuilder().append(getResources().getText(R.string.common_version_text)).append(" "), versionName, versionText);
    }
}
