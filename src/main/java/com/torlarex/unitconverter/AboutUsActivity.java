/*
 * Shows the app's version on the about screen: onCreate sets the layout, binds the version view,
 * then reads the installed package's version name and writes it after a localized label, separated
 * by a space.
 */
package com.torlarex.unitconverter;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.torlarex.apptools.text.TextViewRegular;

/**
 * The about screen
 *
 */
public class AboutUsActivity extends Activity {

    /*Views*/
    TextViewRegular versionText;

    /*Variables*/
    String versionName = "";

    /**
     * Initialize the views
     */
    private void bindViews() {
        versionText = (TextViewRegular) findViewById(R.id.tv_version);
    }

    /**
     * Load the version name
     */
    private void loadVersionName() {
        try {
            PackageInfo packageinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the package manager cannot find this app's own package; the fixed
            // fallback keeps the label from showing without a version.
            versionName = "1.0.0";
        }
        versionText.setText(getResources().getText(R.string.common_version_text) + " " + versionName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_about);
        bindViews();
        loadVersionName();
    }
}
