/*
 * Builds a single line of text by joining a prefix, a base text and a suffix typed into three
 * fields, and lets the user copy or share the joined result. onCreate inflates the layout, binds
 * every view through bindViews, wires the four buttons to this activity, tints the field hints,
 * sets up the toolbar and then either loads a banner ad or hides its container, depending on a
 * flag in the shared preferences. onClick tells the buttons apart by view id: convert validates
 * and joins the fields, copy and share read back whatever resultView currently shows, and clear
 * opens a confirmation dialog. Back and Up both route through confirmExit, whose dialog buttons
 * pass numeric codes to TextToolDialogListener, which decides what each code does.
 */
package com.torlarex.unitconverter.tools.text;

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

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ContextHost;

import java.lang.reflect.Field;

import unnamed.AdBannerLoader;

import unnamed.NumberInputParser;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import unnamed.TextToolDialogListener;

import unnamed.CalculatorUtils;

import androidx.core.content.ContextCompat;

public class PrefixSuffixActivity extends ContextHost implements View.OnClickListener {

    public Toolbar toolbar;

    /**
     * Read in onClick as prefix (inputText1), suffix (inputText2) and base (inputText3), so the
     * result order is 1, 3, 2 rather than the field order.
     */
    public TextInputEditText inputText1;
    public TextInputEditText inputText2;
    public TextInputEditText inputText3;
    /**
     * Used only by tintHintColors, which sets the same reflected field on each of them.
     */
    public TextInputLayout tipLayout1;
    public TextInputLayout tipLayout2;
    public TextInputLayout tipLayout3;

    /**
     * Overwritten on every successful convert; only the concatenation in onClick reads them.
     */
    public String prefixText;
    public String suffixText;
    public String baseText;

    // UI elements
    public Button convertButton;
    public Button shareButton;
    public Button copyButton;
    public Button clearButton;

    /**
     * The text shown here is what copy and share use, so fields edited after the last convert are
     * not reflected until convert is pressed again.
     */
    public TextView resultView;
    public LinearLayout copyShareLayout;
    public LinearLayout resultLayout;

    /**
     * Read once in onCreate to decide whether the banner ad is loaded.
     */
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            // super.onCreate has to run before setContentView and the view lookups that follow.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_text_prefix_suffix);
            //sets the status bar color on Lollipop and above
            if (Build.VERSION.SDK_INT >= 21) {
                // API 23 and above get status_bar_color_m, API 21 and 22 get black, and below 21
                // the status bar colour is left unchanged.
                if (Build.VERSION.SDK_INT >= 23)
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                else
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
            }
            //referencing
            bindViews();
            // bindViews must already have run, because the listener calls below dereference the
            // bound fields and a null field would throw into the outer catch and finish the
            // activity.
            prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);

            // Set on click listeners for the buttons
            copyButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            convertButton.setOnClickListener(this);
            clearButton.setOnClickListener(this);
            // Runs after bindViews because it reads the tipLayout fields.
            tintHintColors();

            //setup the Action bar
            try {
                // Kept in its own try so a toolbar failure does not skip the ad setup that
                // follows.
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
                // no action bar
            }

            // if the activity is not the elite version, show ads
            if (!prefs.getBoolean("is_dg_uc_elite", false)) {
                // The flag defaults to false, so when the key is missing from the preferences the
                // ad is loaded.
                loadBannerAd(); //loading ad
            } else {
                // hide the ad container for elite users
                LinearLayout adContainer = findViewById(R.id.ll_banner_ad);
                adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during setup closes the activity instead of leaving a partly bound
            // screen.
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        // if the view clicked is the convert button
        if (v.getId() == R.id.bt_convert) {
            // data validation
            //Prompt the user to enter all fields
            boolean validationPassed = NumberInputParser.isEmpty(inputText1)
                    || NumberInputParser.isEmpty(inputText2)
                    || NumberInputParser.isEmpty(inputText3);
            // validationPassed is true when any of the three isEmpty checks reports empty, so
            // isInputValid is true only when none of them does; the || chain stops at the first
            // field reported empty.
            boolean isInputValid = !validationPassed;
            // no empty fields
            if (isInputValid) {
                try {
                    // Each field is read in its own try, so a failure on one field substitutes an
                    // empty string for that field alone.
                    try {
                        prefixText = inputText1.getText().toString();
                    } catch (Exception e) {
                        prefixText = "";
                    }

                    try {
                        suffixText = inputText2.getText().toString();
                    } catch (Exception e) {
                        suffixText = "";
                    }

                    try {
                        baseText = inputText3.getText().toString();
                    } catch (Exception e) {
                        baseText = "";
                    }

                    // Example: prefix "pre", base "load", suffix "ed" gives "preloaded"; no
                    // separator is inserted between the parts.
                    String concatenatedString = prefixText + baseText + suffixText;
                    resultView.setText(concatenatedString);
                    copyShareLayout.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.VISIBLE);
                    // The keyboard is hidden only after the result layouts are made visible.
                    hideKeyboard();

                } catch (Exception e) {
                    // clear out everything
                    inputText1.setText("");
                    inputText2.setText("");
                    inputText3.setText("");
                    // If building or showing the result throws, all three inputs and the result
                    // are wiped and both result layouts are hidden.
                    resultView.setText("");
                    copyShareLayout.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.GONE);
                }
            } else { //prompt user to enter all fields
                try {
                    NumberInputParser.showToast(1, this,
                            getResources().getString(R.string.validation_finance_hint));
                } catch (Exception e) { //just to be sure
                    e.printStackTrace();
                }
            }
            //copy text to clipboard if the button is clicked
        } else if (v.getId() == R.id.bt_copy) {
            try {
                // Copies the displayed result rather than recomputing it from the input fields.
                String resultText = resultView.getText().toString();
                // copies the text to the clipboard
                CalculatorUtils.copyToClipboard(R.string.common_copied_text,
                        getApplicationContext(), resultText);
            } catch (Exception e) {
                e.printStackTrace(); // if something does go wrong
            }
            // Runs outside the try, so the keyboard is hidden even if copying failed.
            hideKeyboard();
            // share text to other applications
        } else if (v.getId() == R.id.bt_share) {
            try {
                // the text to be shared
                String resultText = resultView.getText().toString()
                        + "\n\n -- Source -- \n\nhttps://play.google.com/store/apps"
                        + "/details?id=com.torlarex.unitconverter";

                //share Intent
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The text/plain type limits the chooser to apps that accept plain text.
                shareIntent.setType("text/plain");

                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

                // The shared text is the displayed result followed by a fixed source line appended
                // above.
                shareIntent.putExtra(Intent.EXTRA_TEXT, resultText);

                // show the app chooser
                startActivity(Intent.createChooser(shareIntent,
                        getResources().getString(R.string.share_app_text)));
            } catch (Exception e) {  ///just to be on safe side
                e.printStackTrace();
            }

            //hide keyboard if anything is focussed
            hideKeyboard();
            //Callback for clear button click
        } else if (v.getId() == R.id.bt_clear) {

            // Clearing is not done here; the dialog hands code 0 (proceed) or 1 (go back) to
            // TextToolDialogListener.
            final MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
            alertDialogBuilder.setTitle("");
            alertDialogBuilder.setMessage(getResources().getString(R.string.text_tools_clear_hint));
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_proceed_text), new TextToolDialogListener(this, 0));
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_go_back_text), new TextToolDialogListener(this, 1));
            alertDialogBuilder.show();

        }
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is not called, so the activity stays open until the dialog's
        // listener acts.
        confirmExit();
    }


    //Callback for Up navigation button in Action bar
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Hides the keyboard before the exit dialog opens over the form.
                hideKeyboard();
                confirmExit();
                break;
        }
        // The superclass result is returned for every item, including home after the dialog is
        // shown.
        return super.onOptionsItemSelected(item);
    }


    /// METHODS

    /**
     * References views
     * Called from {@link #onCreate(android.os.Bundle)}
     */
    public final void bindViews() {
        // Each id must exist in form_text_prefix_suffix; a missing one leaves its field null and
        // fails later, when onCreate or onClick uses it.
        toolbar = findViewById(R.id.toolbar);
        inputText1 = findViewById(R.id.et_text1);
        inputText2 = findViewById(R.id.et_text2);
        inputText3 = findViewById(R.id.et_text3);
        tipLayout1 = findViewById(R.id.tip_text1);
        tipLayout2 = findViewById(R.id.tip_text2);
        tipLayout3 = findViewById(R.id.tip_text3);
        resultView = findViewById(R.id.tv_result);
        convertButton = findViewById(R.id.bt_convert);
        shareButton = findViewById(R.id.bt_share);
        copyButton = findViewById(R.id.bt_copy);
        clearButton = findViewById(R.id.bt_clear);
        copyShareLayout = findViewById(R.id.ll_copy_share);
        resultLayout = findViewById(R.id.ll_result);
    }

    /**
     * Helper to hide soft keyboard
     */
    public final void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // get the currently focused view
        View v = getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, in which case there is no keyboard
        // window to hide.
        if (v != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Loading Banner Ad
     * Called from {@link #onCreate(Bundle)}
     */

    public final void loadBannerAd() {
        try {
            LinearLayout adContainer = findViewById(R.id.ll_banner_ad);
            Context context = getApplicationContext();

            AdSize bannerAdsize;
            //getting ad size
            try {
                Display display = this.getWindowManager()
                        .getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                // Converts the screen width from pixels to density-independent units; for example,
                // 1080 px at density 2.625 gives 411.43, which the int cast truncates to 411.
                int adWidth = (int) (widthPixels / density);

                // adaptive banner size for the current orientation
                bannerAdsize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        this,
                        adWidth);
            } catch (Exception e) {
                //just to be on the safe side
                bannerAdsize = AdSize.SMART_BANNER;
            }

            // Falls back to SMART_BANNER when the adaptive size lookup above threw.
            AdBannerLoader.loadBanner(context, adContainer, bannerAdsize);
        } catch (Exception adException) {
            adException.printStackTrace();
            //ad container
            LinearLayout adContainer = findViewById(R.id.ll_banner_ad);
            // On any ad failure the container is hidden so it does not leave an empty strip in the
            // layout.
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Dialog to confirm exit
     * Called from{@link #onOptionsItemSelected(MenuItem)}
     */

    public final void confirmExit() {
        final MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
        alertDialogBuilder.setTitle("");
        alertDialogBuilder.setMessage(getResources().getString(R.string.text_tools_exit_hint));
        // Exit confirmation sends code 2 for proceed and 3 for go back; the listener decides what
        // each one does.
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_proceed_text), new TextToolDialogListener(this, 2));
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_go_back_text), new TextToolDialogListener(this, 3));
        alertDialogBuilder.show();
    }

    //////// HELPERS

    /**
     * Sets the focused hint color of the {@link TextInputLayout}s through reflection
     */
    public final void tintHintColors() {
        try {
            // getDeclaredField throws when TextInputLayout itself declares no field named j3; the
            // catch below then leaves the hint colours as they were.
            Field fFocusedTextColor = TextInputLayout.class.getDeclaredField("j3");
            fFocusedTextColor.setAccessible(true);

            // All three set calls share one Field, so if the first throws none are changed, while
            // a later failure leaves the earlier layouts already tinted.
            fFocusedTextColor.set(tipLayout1, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));

            fFocusedTextColor.set(tipLayout2, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));

            fFocusedTextColor.set(tipLayout3, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
        } catch (Exception e) {
            e.printStackTrace();
            // don't crash, if possible
        }
    }
}
