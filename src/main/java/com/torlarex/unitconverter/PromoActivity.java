/*
 * Shows a promotion screen whose skip button closes it and whose proceed button and top area both
 * try to open this app's store page. Skipping with the checkbox ticked stores a "never_show_promo"
 * flag in the "unitPromoPreferences" file; this class only writes that flag. onCreate opens the
 * preferences and binds the views before registering listeners, since onClick uses both.
 */
package com.torlarex.unitconverter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.torlarex.apptools.helper.AdHelper;

/**
 * PromoActivity for unit converter
 *
 */
public class PromoActivity extends Activity implements View.OnClickListener {

    /*Views*/
    LinearLayout topContainer;
    Button skipButton, proceedButton;
    CheckBox neverShowCheckBox;

    /*Shared Preferences*/
    SharedPreferences promoPreferences;

    /**
     * Register click listeners for the views
     */
    private void registerClickListeners() {
        skipButton.setOnClickListener(this);
        proceedButton.setOnClickListener(this);
        topContainer.setOnClickListener(this);
    }


    /**
     * Initialize the views
     */
    private void bindViews() {
        topContainer = (LinearLayout) findViewById(R.id.ll_promo_top_container);
        skipButton = (Button) findViewById(R.id.bt_skip);
        proceedButton = (Button) findViewById(R.id.bt_proceed);
        neverShowCheckBox = (CheckBox) findViewById(R.id.cb_never_show);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_skip: {
                // The flag is written only on skip with the box ticked; apply() saves in the
                // background, so finish() does not wait for the write.
                if(neverShowCheckBox.isChecked()) {
                    SharedPreferences.Editor promoPreChange = promoPreferences.edit();
                    promoPreChange.putBoolean("never_show_promo", true);
                    promoPreChange.apply();
                }
                finish();
                break;
            }
            case R.id.bt_proceed: {
                // The store page is opened only when the helper reports a network; otherwise its
                // no-network dialog appears and this screen stays open.
                AdHelper helper = new AdHelper(this, R.color.saffron);
                if(helper.isNetworkAvailable()) {
                    try {
                        // A device with no app for the store link throws
                        // ActivityNotFoundException, which is caught so the tap does nothing
                        // instead of crashing.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.torlarex.unitconverter")));
                    } catch (ActivityNotFoundException e) {
                        // No app on this device can open the store link.
                    }
                } else {
                    helper.showNoNetworkDialog();
                }
                break;
            }
            case R.id.ll_promo_top_container: {
                // Same handling as the proceed button, so a tap anywhere in the top container also
                // leads to the store page.
                AdHelper helper = new AdHelper(this, R.color.saffron);
                if(helper.isNetworkAvailable()) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.torlarex.unitconverter")));
                    } catch (ActivityNotFoundException e) {
                        // No app on this device can open the store link.
                    }
                } else {
                    helper.showNoNetworkDialog();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_promo);
        // Opened before any click can arrive, because the skip branch edits it.
        promoPreferences = getSharedPreferences("unitPromoPreferences", Context.MODE_PRIVATE);
        bindViews();
        registerClickListeners();
    }
}
