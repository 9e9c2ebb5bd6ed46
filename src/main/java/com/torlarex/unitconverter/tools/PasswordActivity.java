/*
 * Generates random passwords from letters, with digits optional, and lets the user copy or share
 * the result. onCreate binds the views, routes all four buttons to onClick, sets up the toolbar,
 * and recolors the input layout by reflection. It then shows a banner ad unless the stored elite
 * flag is set. Generate reads the length, builds the password with a shared SecureRandom, writes
 * it to resultText and reveals the copy and share row. Copy and share both work from resultText.
 * Up and back both return RESULT_OK.
 */
package com.torlarex.unitconverter.tools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ContextHost;
import unnamed.StringHelper;

import java.lang.reflect.Field;
import java.security.SecureRandom;

import unnamed.AdBannerLoader;

import unnamed.NumberInputParser;

import unnamed.CalculatorUtils;

import androidx.core.content.ContextCompat;

public class PasswordActivity extends ContextHost implements View.OnClickListener {

    public SharedPreferences prefs;

    public androidx.appcompat.widget.Toolbar toolbar;
    public Button generateButton;
    public Button resetButton;
    public Button copyButton;
    public Button shareButton;
    public TextInputLayout passwordLayout;
    public TextInputEditText passwordInput;
    public TextView resultText;
    public LinearLayout copyShareLayout;
    public AppCompatCheckBox includeNumbers;

    public int passwordLength;

    public final String upperChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public final String lowerChars = "abcdefghijklmnopqrstuvwxyz";
    public final String digitChars = "0123456789";

    /**
     * Rebuilt on every generation from the checkbox state, so the initial value is never used for
     * a password.
     */
    public String charset = " ";
    /**
     * Static, so one generator is shared by every instance of this screen.
     */
    public static final SecureRandom random = new SecureRandom();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_random_password);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            // The view fields are null until this runs, so the listener calls below depend on it.
            bindViews();

            copyButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            generateButton.setOnClickListener(this);
            resetButton.setOnClickListener(this);


            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile",
                    Context.MODE_PRIVATE);

            // Set the color field of the text input layout by reflection.
            try {
                // Same reflective recolor as the other tools: it sets the "j3" field of
                // TextInputLayout. A failure is only logged.
                Field field = TextInputLayout.class.getDeclaredField("j3");
                field.setAccessible(true);
                field.set(passwordLayout,
                        ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Elite users get the banner container hidden instead of an ad request.
            if (!prefs.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                LinearLayout adContainer = (LinearLayout) findViewById(R.id.ll_banner_ad);
                adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            //Find the currently focused view, so we can grab the correct window token from it.
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // The caller receives RESULT_OK with an empty intent, the same result as from
            // onBackPressed.
            setResult(RESULT_OK, new Intent());
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void bindViews() {
        toolbar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar);
        passwordInput = (TextInputEditText) findViewById(R.id.et_password);
        passwordLayout = (TextInputLayout) findViewById(R.id.tip_password);
        generateButton = (Button) findViewById(R.id.bt_generate);
        resetButton = (Button) findViewById(R.id.bt_reset);
        shareButton = (Button) findViewById(R.id.bt_share);
        copyButton = (Button) findViewById(R.id.bt_copy);
        resultText = (TextView) findViewById(R.id.tv_result_password);
        copyShareLayout = (LinearLayout) findViewById(R.id.ll_copy_share);
        includeNumbers = (AppCompatCheckBox) findViewById(R.id.cb_include_number);
    }

    /**
     * Falls back to SMART_BANNER when sizing fails, and hides the container when loading fails.
     */
    public void loadBannerAd() {
        try {
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.ll_banner_ad);
            Context thisContext = getApplicationContext();

            // Prepare banner ad size
            AdSize adSize = AdSize.SMART_BANNER;

            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                // Pixel width divided by density gives the width in dp, for example 1440 px at
                // density 3.5 gives 411.
                int adWidth = (int) (widthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(PasswordActivity.this, adWidth);
            } catch (Exception adSizeException) {
            }

            // Load the banner ad.
            AdBannerLoader.loadBanner(thisContext, adContainer, adSize);
        } catch (Exception e) {
            e.printStackTrace();
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.ll_banner_ad);
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        String resultTextVal;

        int id = view.getId();
        if (id == R.id.bt_copy) {
            try {
                resultTextVal = resultText.getText().toString();
                // Copies whatever resultText shows, including the single space left by reset.
                CalculatorUtils.copyToClipboard(R.string.common_copied_text, getApplicationContext(), resultTextVal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.bt_share) {
            // A footer with the app's store link is appended to the shared text.
            resultTextVal = StringHelper.concat(resultText.getText().toString(),
                    "\n\n -- Source -- \n\nhttps://play.google.com/store/apps/details?id=com.torlarex.unitconverter");

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, resultTextVal);
            // The chooser lets the user pick the target app, titled with share_app_text.
            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_app_text)));
        } else if (id == R.id.bt_generate) {
            // The parsed length decides the outcome in generateRandomPassword: above 15 gives a
            // toast and an empty result.
            passwordLength = NumberInputParser.parseInt(passwordInput);
            StringBuilder sb = new StringBuilder();
            // Copy and share read resultText, so they get the value set here.
            resultText.setText(sb.append(generateRandomPassword(passwordLength)).toString());
            // The copy and share row becomes visible even when the generated result is empty.
            copyShareLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.bt_reset) {
            // Reset writes a single space into both views and leaves the copy and share row
            // visible.
            passwordInput.setText(" ");
            resultText.setText(" ");
        }
    }

    /**
     * The charset is 52 letters, or 62 characters with digits. Because nextDouble is below 1,
     * index always falls in 0 to length minus 1; for example, 0.5 × 62 = 31 picks 'f'. One
     * character is appended per pass. A length above 15 shows the hint toast and returns "". Zero
     * or a negative length returns "" with no toast.
     */
    private String generateRandomPassword(int len) {
        if (includeNumbers.isChecked()) {
            charset = upperChars + lowerChars + digitChars;
        } else {
            charset = StringHelper.concat(upperChars, lowerChars);
        }

        String result = "";
        if (len <= 15) {
            for (int i = 0; i < len; i++) {
                int index = (int) (random.nextDouble() * charset.length());
                result = StringHelper.builderOf(result).append(charset.substring(index, index + 1)).toString();
            }
        } else {
            try {
                NumberInputParser.showToast(0, getApplicationContext(),
                        getResources().getString(R.string.password_hint));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK with an empty intent, matching the up button.
        setResult(RESULT_OK, new Intent());
        finish();
    }

}
