/*
 * Shows an information screen listing the app's insight tools, five navigation buttons and the
 * installed version. onCreate binds the views, fills the tools line, sets up the toolbar and
 * status bar color, then attaches a listener to each button and writes the version text. A failure
 * in any step outside the toolbar block logs the error and closes the screen. The home button
 * finishes the activity.
 */
package com.torlarex.unitconverter.units;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;

import unnamed.StringHelper;
import unnamed.ContextHost;

import androidx.core.content.ContextCompat;

import unnamed.InsightsButtonListener;

public class UnitsInsightsActivity extends ContextHost {

    public Toolbar toolbar;
    public Button favouriteButton, languageButton, searchButton, settingsButton, electricalButton;

    /**
     * Starts empty and is replaced in showVersion by the package's version or by a fallback.
     */
    public String versionName = "";
    public TextView versionView, insightToolsView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_units_insights);

            bindViews();
            // showInsightTools dereferences insightToolsView, so it has to come after bindViews.
            showInsightTools();

            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
                // The screen stays usable without the toolbar setup.
            }

            // API 23 and up get status_bar_color_m, API 21 and 22 get black, and older versions
            // keep the default because setStatusBarColor starts at API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            setClickListeners();
            showVersion();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, and the item is still handed to the superclass for its return
        // value.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public final void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        favouriteButton = (Button) findViewById(R.id.bt_view_favourite_unit_conversion);
        languageButton = (Button) findViewById(R.id.bt_view_choose_app_language);
        settingsButton = (Button) findViewById(R.id.bt_view_unit_settings);
        searchButton = (Button) findViewById(R.id.bt_view_unit_search);
        electricalButton = (Button) findViewById(R.id.bt_view_electrical_calculators);

        versionView = (TextView) findViewById(R.id.tv_version);
        insightToolsView = (TextView) findViewById(R.id.tv_insight_tools);
    }

    public final void showInsightTools() {
        // Joins three string resources into one line of the form "<tools> : <capacitor code>,
        // <logic gates>".
        insightToolsView.setText(getResources().getString(R.string.tools_text) + " : " + getResources().getString(R.string.capacitor_code_text) + ", " + getResources().getString(R.string.logic_gates_text));
    }

    public final void setClickListeners() {

        // All five buttons get InsightsButtonListener with this activity and differ only by the
        // index 0 to 4, so changing an index here changes what that button is wired to.
        languageButton.setOnClickListener(new InsightsButtonListener(this, 0));
        favouriteButton.setOnClickListener(new InsightsButtonListener(this, 1));
        electricalButton.setOnClickListener(new InsightsButtonListener(this, 2));
        settingsButton.setOnClickListener(new InsightsButtonListener(this, 3));
        searchButton.setOnClickListener(new InsightsButtonListener(this, 4));

    }

    public final void showVersion() {
        try {
            // Reads the package info of this app's own package; flag 0 asks for no extra details.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is checked, so the text shows "1.0.0" if the lookup fails.
            versionName = "1.0.0";
        }

        // The builder holds the version label followed by one space, and
        // StringHelper.appendAndSetText receives it together with versionName and the target view.
        StringHelper.appendAndSetText(new StringBuilder().append(getResources().getText(R.string.common_version_text)).append(" "), versionName, versionView);
    }
}
