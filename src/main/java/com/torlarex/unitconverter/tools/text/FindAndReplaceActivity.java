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

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ContextHost;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AdBannerLoader;

import unnamed.NumberInputParser;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import unnamed.TextToolDialogListener;

import unnamed.CalculatorUtils;

import androidx.core.content.ContextCompat;

import unnamed.TextOptionListener;

/**
 * Screen that replaces every occurrence of one text in another; inputText1 is the text to find,
 * inputText2 the replacement and inputText3 the source text.
 */
public class FindAndReplaceActivity extends ContextHost implements
        View.OnClickListener {

    public Toolbar toolbar;

    // matching mode used when replacing
    // simpleMode = true, case-sensitive replace, whole words only if exact match is checked
    // simpleMode = false, case-insensitive literal replace
    public boolean simpleMode = false;

    /**
     * Read in onClick as find (1), replace (2) and source (3), in that order.
     */
    public TextInputEditText inputText1;
    public TextInputEditText inputText2;
    public TextInputEditText inputText3;
    public TextInputLayout tipLayout1;
    public TextInputLayout tipLayout2;
    public TextInputLayout tipLayout3;

    /**
     * Hold the values read on the last convert; copy and share read resultView instead, so they
     * take what is on screen.
     */
    public String findText;
    public String replaceText;
    public String sourceText;
    public String resultText;

    // UI elements
    public AppCompatCheckBox caseSensitiveBox;
    /**
     * Only consulted when simpleMode is true; the case-insensitive branch ignores it.
     */
    public AppCompatCheckBox exactMatchBox;
    public Button convertButton;
    public Button shareButton;
    public Button copyButton;
    public Button clearButton;

    public TextView resultView;
    public LinearLayout copyShareLayout;
    public LinearLayout resultLayout;

    public SharedPreferences prefs;

    /**
     * All setup runs inside one try, and any exception finishes the activity rather than leaving a
     * partly bound screen.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_text_find_replace);
            //sets the status bar color on Lollipop and above
            if (Build.VERSION.SDK_INT >= 21) {
                // Window.setStatusBarColor exists from API 21; API 23 and up get the themed color,
                // 21 and 22 get black.
                if (Build.VERSION.SDK_INT >= 23)
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                else
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
            }
            //referencing
            bindViews();
            prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);

            // Set on click listeners for the buttons
            copyButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            convertButton.setOnClickListener(this);
            clearButton.setOnClickListener(this);
            // Must run after bindViews, because it writes into the tipLayout fields; with them
            // null, Field.set throws and the catch leaves the default colors.
            tintHintColors();

            //setup the Action bar
            try {
                // Kept in its own try so an action bar failure does not reach the outer catch and
                // finish the activity.
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
                // no action bar
            }

            // listener for the case-sensitive check box
            caseSensitiveBox.setOnCheckedChangeListener(new TextOptionListener(this));

            // if the activity is not the elite version, show ads
            if (!prefs.getBoolean("is_dg_uc_elite", false)) {
                // Ads load whenever the key is absent, since getBoolean defaults to false.
                loadBannerAd(); //loading ad
            } else {
                // hide the ad container for elite users
                LinearLayout adContainer = findViewById(R.id.ll_banner_ad);
                adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Only the four buttons registered in onCreate route here, so the branches match on their ids.
     */
    @Override
    public void onClick(View v) {
        // if the view clicked is the convert button
        if (v.getId() == R.id.bt_convert) {
            // data validation
            //Prompt the user to enter all fields
            boolean validationPassed = NumberInputParser.isEmpty(inputText1)
                    || NumberInputParser.isEmpty(inputText2)
                    || NumberInputParser.isEmpty(inputText3);
            // validationPassed is true when at least one field is empty, so its negation is the
            // real pass flag; the replace step never runs with a field reported empty.
            boolean isInputValid = !validationPassed;
            // no empty fields
            if (isInputValid) {
                try {

                    // try to get inside the text input layouts
                    try {
                        // Each read falls back to "" on its own, so one failing field does not
                        // stop the other two.
                        findText = inputText1.getText().toString();
                    } catch (Exception e) {
                        findText = "";
                    }
                    try {
                        replaceText = inputText2.getText().toString();
                    } catch (Exception e) {
                        replaceText = "";
                    }
                    try {
                        sourceText = inputText3.getText().toString();
                    } catch (Exception e) {
                        sourceText = "";
                    }


                    // how the method will replace the strings
                    // case-sensitive or case-insensitive
                    if (simpleMode) {
                        // Case-sensitive branch; any exception leaves the source text unchanged as
                        // the result.
                        try {
                            //with word boundary, exact match if the exact match box it clicked
                            if (exactMatchBox.isChecked()) {
                                // Pattern.quote makes regex characters in the search text literal,
                                // and quoteReplacement keeps "$" and "\" in the replacement from
                                // being read as group references. Example: "cat concat", find
                                // "cat", replace "dog" gives "dog concat". If the search text
                                // begins or ends with a non-word character, \b needs a word
                                // character next to it there, so such matches can be skipped.
                                resultText = sourceText.replaceAll("\\b" + Pattern.quote(findText) + "\\b",
                                        Matcher.quoteReplacement(replaceText));
                            } else  //without word boundary
                                resultText = sourceText.replace(findText, replaceText);
                        } catch (Exception e) {
                            //just to be on safe side
                            resultText = sourceText;
                        }
                    } else {
                        //no word boundary, case-insensitive literal match
                        try {
                            // LITERAL keeps the search text from being parsed as a regex, and
                            // UNICODE_CASE extends case folding beyond ASCII. Example: "Cat cAT
                            // CAT", find "cat", replace "x" gives "x x x".
                            resultText = Pattern.compile(findText, Pattern.LITERAL | Pattern.UNICODE_CASE
                                    | Pattern.CASE_INSENSITIVE)
                                    .matcher(sourceText)
                                    .replaceAll(Matcher.quoteReplacement(replaceText));
                        } catch (Exception e) {
                            //just to be on safe side
                            resultText = sourceText;
                        }
                    }
                    // display and layout visibility
                    resultView.setText(resultText);
                    // Results are shown only after a convert that reaches this point.
                    copyShareLayout.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.VISIBLE);
                    hideKeyboard();
                } catch (Exception e) {
                    // Any failure in reading, replacing or displaying clears all three inputs and
                    // the result, and hides the result and copy/share rows.
                    e.printStackTrace();
                    // clear out everything
                    inputText1.setText("");
                    inputText2.setText("");
                    inputText3.setText("");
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
                // Copies the displayed text, so after a clear this copies an empty string.
                String resultText = resultView.getText().toString();
                // copies the text to the clipboard
                CalculatorUtils.copyToClipboard(R.string.common_copied_text,
                        getApplicationContext(), resultText);
            } catch (Exception e) {
                e.printStackTrace(); // if something does go wrong
            }
            hideKeyboard();
            // share text to other applications
        } else if (v.getId() == R.id.bt_share) {
            // The shared text is the displayed result followed by a fixed source footer; the
            // subject is the app name.
            try {
                // the text to be shared
                String resultText = resultView.getText().toString()
                        + "\n\n -- Source -- \n\nhttps://play.google.com/store/apps"
                        + "/details?id=com.torlarex.unitconverter";

                //share Intent
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

                shareIntent.putExtra(Intent.EXTRA_TEXT, resultText);

                // show the app chooser
                startActivity(Intent.createChooser(shareIntent,
                        getResources().getString(R.string.share_app_text)));
            } catch (Exception e) {  //just to be on safe side
                e.printStackTrace();
            }

            //hide keyboard if anything is focused
            hideKeyboard();
            //Callback for clear button click
        } else if (v.getId() == R.id.bt_clear) {

            // The clear dialog passes codes 0 and 1 to the listener; confirmExit uses 2 and 3.
            final MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
            alertDialogBuilder.setTitle("");
            alertDialogBuilder.setMessage(getResources().getString(R.string.text_tools_clear_hint));
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_proceed_text), new TextToolDialogListener(this, 0));
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_go_back_text), new TextToolDialogListener(this, 1));
            alertDialogBuilder.show();

        }
    }

    /**
     * super is not called, so back never closes the screen directly; leaving goes through the
     * confirm dialog.
     */
    @Override
    public final void onBackPressed() {
        confirmExit();
    }


    //Callback for Up navigation button in Action bar
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation asks for the same confirmation as back, after hiding the keyboard.
        switch (item.getItemId()) {
            case android.R.id.home:
                hideKeyboard();
                confirmExit();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /// METHODS

    /**
     * References views
     * Called from {@link #onCreate(android.os.Bundle)}
     */
    public final void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        inputText1 = findViewById(R.id.et_text1);
        inputText2 = findViewById(R.id.et_text2);
        inputText3 = findViewById(R.id.et_text3);
        tipLayout1 = findViewById(R.id.tip_text1);
        tipLayout2 = findViewById(R.id.tip_text2);
        tipLayout3 = findViewById(R.id.tip_text3);
        resultView = findViewById(R.id.tv_result);
        caseSensitiveBox = findViewById(R.id.cb_case_sensitive);
        exactMatchBox = findViewById(R.id.cb_exact_match);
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
        // With no focused view there is no window token to pass, so nothing is hidden.
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // get the currently focused view
        View v = getCurrentFocus();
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

                // Converts the screen width to dp for the adaptive size, e.g. 1080 px at density
                // 2.625 gives 411 dp.
                int adWidth = (int) (widthPixels / density);

                // adaptive banner size for the current orientation
                bannerAdsize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        this,
                        adWidth);
            } catch (Exception e) {
                //just to be on the safe side
                bannerAdsize = AdSize.SMART_BANNER;
            }

            // If sizing fails, SMART_BANNER is used; any failure while loading hides the ad
            // container.
            AdBannerLoader.loadBanner(context, adContainer, bannerAdsize);
        } catch (Exception adException) {
            adException.printStackTrace();
            //ad container
            LinearLayout adContainer = findViewById(R.id.ll_banner_ad);
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Dialog to confirm exit
     * Called from{@link #onOptionsItemSelected(MenuItem)}
     */

    public final void confirmExit() {
        // Proceed and go-back pass codes 2 and 3 to the listener; the clear dialog uses 0 and 1.
        final MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
        alertDialogBuilder.setTitle("");
        alertDialogBuilder.setMessage(getResources().getString(R.string.text_tools_exit_hint));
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
            // The field name must match a declared field of TextInputLayout; if it is missing,
            // NoSuchFieldException is caught and the hints keep their default colors.
            Field fFocusedTextColor = TextInputLayout.class.getDeclaredField("j3");
            fFocusedTextColor.setAccessible(true);

            // The color is passed as a boxed Integer; a field of another type makes set throw
            // IllegalArgumentException, which the catch swallows.
            fFocusedTextColor.set(tipLayout1, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));

            fFocusedTextColor.set(tipLayout2, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));

            fFocusedTextColor.set(tipLayout3, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
        } catch (Exception e) {
            e.printStackTrace();
            // don't crash, if possible
        }
    }
}
