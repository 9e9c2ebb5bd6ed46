/*
 * Splash screen that shows the app version and then hands off to consent handling and the home
 * screen. onCreate applies the splash theme and layout, fills the version label, opens the ad
 * preferences, and posts a PrepareAdsTask for this activity to run 1000 ms later. prepareAds asks
 * the consent SDK to update its information, with ConsentCallback objects tied to this activity.
 * openHome starts HomeActivity as a fresh task. If onCreate fails, it goes straight to
 * HomeActivity, and if even that fails the splash just finishes.
 */
package com.torlarex.unitconverter.start;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.home.HomeActivity;

import unnamed.ContextHost;
import unnamed.StringHelper;

import unnamed.ConsentCallback;
import unnamed.PrepareAdsTask;

import androidx.core.content.ContextCompat;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

public class StartActivity extends ContextHost {

    public static final int initialFlag = 0;

    public SharedPreferences prefs;

    public String versionName = "";

    public TextView versionText;

    public ConsentInformation consentHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // The theme has to be applied before setContentView so the splash layout inflates with
            // it.
            setTheme(R.style.AppThemeStart);

            setContentView(R.layout.form_start_splash);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            versionText = (TextView) findViewById(R.id.tv_version);
            // showVersion needs versionText, so the lookup must come first.
            showVersion();

            prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile",
                    Context.MODE_PRIVATE);

            // A no-argument Handler posts to the current thread's looper, which here is the main
            // thread. The splash therefore stays visible for at least one second before
            // PrepareAdsTask runs.
            new Handler().postDelayed(new PrepareAdsTask(this), 1000);
        } catch (Exception e) {
            e.printStackTrace();

            // Open HomeActivity
            try {
                // NEW_TASK together with CLEAR_TASK drops the splash from the back stack, so back
                // from home leaves the app instead of returning here.
                Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                // Make sure this activity is not present in history stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } catch (Exception genericOpenHomeException) {
                genericOpenHomeException.printStackTrace();

                finish();
            }
        }
    }

    /**
     * The label reads as the common_version_text resource, then a space, then versionName. "1.0.0"
     * is used when the package lookup fails.
     */
    public void showVersion() {
        try {
            // Get the current version of the application
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If PackageInfo is not found, then use default version name of 1.0.0
            versionName = "1.0.0";
        }

        // Set the text over the text view
        StringHelper.appendAndSetText(new StringBuilder().append((Object) getResources().getText(R.string.common_version_text)).append(" "), versionName, versionText);
    }

    /**
     * Open Home
     */
    public void openHome() {
        try {
            // Errors are only logged, so a failed launch leaves the user on the splash screen.
            Intent nextActivityIntent = new Intent(StartActivity.this, HomeActivity.class);
            // Make sure this activity is not present in history stack.
            nextActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(nextActivityIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests consent info with a ConsentCallback bound to this activity for both success and
     * error. Any exception here still leads to the home screen.
     */
    public static void prepareAds(StartActivity context) {
        try {
            // No options are set on the request parameters, so the SDK defaults apply.
            ConsentRequestParameters consentLibNoAdsParams = new ConsentRequestParameters.Builder().build();

            // Get our ConsentHelper
            ConsentInformation consentHelper = context.consentHelper = UserMessagingPlatform.getConsentInformation(context);

            // The success and error listeners are two separate ConsentCallback instances built
            // from the same activity.
            ConsentCallback consentCallback = new ConsentCallback(context);

            ConsentCallback consentErrorCallback = new ConsentCallback(context);

            // Request the consent
            consentHelper.requestConsentInfoUpdate(context, consentLibNoAdsParams, consentCallback, consentErrorCallback);
        } catch (Exception e) {
            // Open home
            context.openHome();
        }
    }

}
