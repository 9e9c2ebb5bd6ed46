/*
 * Counts the characters, lines and words of text typed into one input field and shows the totals,
 * with buttons to copy, share or clear them. onCreate inflates the layout, fills the view fields
 * through initViews and routes all four buttons to the single onClick, which branches on the
 * clicked view's id. The result and copy/share panels are shown after a successful count and
 * hidden again when counting throws. The back key and the toolbar's home arrow both go through
 * showExitDialog rather than closing the screen directly. A banner ad is loaded unless a stored
 * preference flag is set.
 */
package com.torlarex.unitconverter.tools.text;

import android.app.Activity;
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
import unnamed.StringHelper;

import java.lang.reflect.Field;

import unnamed.AdBannerLoader;

import unnamed.NumberInputParser;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import unnamed.TextToolDialogListener;

import unnamed.CalculatorUtils;

import androidx.core.content.ContextCompat;

public class TextCounterActivity extends ContextHost implements View.OnClickListener {

      /* --------------------Class objects Declaration--------------------*/

    public LinearLayout resultLayout, copyShareLayout;
    public Toolbar toolbar;
    public TextView resultView;
    /**
     * Holds the text read for the latest count; it is rebuilt on each press of the count button
     * and becomes an empty string if reading the field throws.
     */
    public String inputText;
    public Button convertButton, shareButton, copyButton, clearButton;
    public TextInputEditText inputEditText;
    public TextInputLayout inputLayout;
    /**
     * Opened in onCreate from a private preferences file and read only for the flag that decides
     * whether the banner ad is loaded.
     */
    public SharedPreferences preferences;


    /* --------------------Method to detect the Device Back Press button click Event--------------------*/

    @Override
    public final void onBackPressed() {
        // Does not call super, so the back key alone never closes the activity; it only raises the
        // exit confirmation dialog.
        showExitDialog();
    }

    /**
     * One handler serves all four buttons bound in onCreate; it branches on the view id, and an id
     * matching none of them does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_convert) {
            // Counting runs only when NumberInputParser reports the field as not empty; otherwise
            // the else branch shows a validation toast and leaves the panels as they are.
            if (!NumberInputParser.isEmpty(inputEditText)) {
                try {
                    try {
                        inputText = inputEditText.getText().toString();
                    } catch (Exception e) {
                        inputText = "";
                    }
                    // A new word is counted where a non-whitespace character follows whitespace
                    // or starts the text.
                    int charCount = 0, lineCount = 0, wordCount = 0;


                    try {
                        // Counts every character other than the plain space ' ', so tabs and line
                        // breaks are included. The inner loop gathers a run up to the next space,
                        // and the for loop's i++ then steps over that space. Example: "ab c\nd"
                        // gives 5.
                        char[] getText = inputText.toCharArray();
                        for (int i = 0; i < getText.length; i++) {
                            String getWords = "";
                            while (i < getText.length && getText[i] != ' ') {
                                getWords += getText[i];
                                i++;
                            }
                            if (getWords.length() > 0) {
                                charCount = charCount + getWords.length();
                            }
                        }
                    } catch (Exception ignore) {
                        charCount = 0;
                    }


                    try {
                        // String.split drops trailing empty pieces, so trailing line breaks add no
                        // lines. Example: "a\r\nb\n" gives 2.
                        lineCount = inputText.split("\r\n|[\n\r]").length;
                    } catch (Exception ignore) {
                    }


                    try {
                        // Example: " a\nb  c" gives 3, and trailing spaces add nothing.
                        for (int i = 0; i < inputText.length(); i++) {
                            if (!Character.isWhitespace(inputText.charAt(i))
                                    && (i == 0 || Character.isWhitespace(inputText.charAt(i - 1)))) {
                                wordCount++;
                            }
                        }
                    } catch (Exception ignore) {
                        wordCount = 0;
                    }

                    // The three totals are written as one multi-line string, and this text is what
                    // the copy and share buttons later read from resultView.
                    resultView.setText("Total Characters : " + (charCount) + "\n"
                            + "Total number of Lines : " + lineCount + "\n" + "Total number of Words : " + wordCount + "\n");
                    copyShareLayout.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.VISIBLE);
                    hideKeyboard();

                } catch (Exception e) {
                    // Any failure while counting resets the screen: the input is cleared, the
                    // result emptied and both panels hidden.
                    e.printStackTrace();
                    inputEditText.setText("");
                    resultView.setText("");
                    copyShareLayout.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.GONE);
                }
            } else {
                try {
                    NumberInputParser.showToast(1, TextCounterActivity.this, getResources()
                            .getString(R.string.validation_finance_hint));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (view.getId() == R.id.bt_copy) {
            try {
                // Copies whatever resultView currently shows, so after a failed count this is
                // empty text.
                String copyText = resultView.getText().toString();
                CalculatorUtils.copyToClipboard(R.string.common_copied_text, getApplicationContext(), copyText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            hideKeyboard();
        } else if (view.getId() == R.id.bt_share) {

            /* -- Share Result Text Setup Start -- */

            String shareAppMessage = StringHelper.concat(resultView.getText().toString(),
                    "\n\n -- Source -- \n\nhttps://play.google.com/store/apps/details?id=com.torlarex.unitconverter");
            // Sends the result text plus a source footer as plain text through the system chooser,
            // with the app name as the subject.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, shareAppMessage);
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_app_text)));

            /* -- Share Result Text Setup End -- */
            hideKeyboard();
        } else if (view.getId() == R.id.bt_clear) {

            /* --Clear Alert dialog Hint Text Start - */

            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(TextCounterActivity.this);
            // Clearing is not done here; it is only offered through a confirmation dialog whose
            // buttons get TextToolDialogListener instances built with this activity and the codes
            // 0 and 1.
            alertDialogBuilder.setTitle("");
            alertDialogBuilder.setMessage(getResources().getString(R.string.text_tools_clear_hint));

            /* --Clear Alert Dialog button values --*/

            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_proceed_text),
                    new TextToolDialogListener(this, 0));
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_go_back_text),
                    new TextToolDialogListener(this, 1));

            // Showing Alert Message
            alertDialogBuilder.show();
        }
    }


    /* --------------------onCreate method Declaration--------------------*/

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Every setup step sits in one try block, so any exception, such as a missing view, ends
        // the activity through finish().
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_text_counter);
            // The status bar color is set only on Lollipop and later, with a separate color from
            // Marshmallow on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            /* -- Views Initialization -- */
            initViews();
            // Must be opened before the ad check further down, which reads it.
            preferences = getSharedPreferences("dgUcNewInAppAdPrefsFile",
                    Context.MODE_PRIVATE);
            /* -- Views Initialization End -- */

            /* -- Clicks Bindings -- */

            copyButton.setOnClickListener(this);
            // These bindings depend on initViews having run first; a null button would throw here
            // and end the activity through the outer catch.
            shareButton.setOnClickListener(this);
            convertButton.setOnClickListener(this);
            clearButton.setOnClickListener(this);

            /* -- Clicks Bindings End -- */
            try {
                // Set the input layout's text color through its private field
                Field fDefaultTextColor = TextInputLayout.class.getDeclaredField("j3");
                // A missing field or denied access is caught and printed, and the layout keeps its
                // own color.
                fDefaultTextColor.setAccessible(true);
                fDefaultTextColor.set(inputLayout, ContextCompat.getColor
                        (this, R.color.units_edit_text_primary_color));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Toolbar setup failures are swallowed, so the screen still opens even without the
            // back arrow or white title.
            try {
                /* -- Add Support Action Bar Start -- */

                setSupportActionBar(toolbar);
                setTitle("");
                //noinspection ConstantConditions
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);

                /* -- Add Support Action Bar End -- */
            } catch (Exception ignore) {
            }
            // The ad loads only when the stored flag is false or absent; when it is true, the ad
            // container is hidden instead.
            if (!preferences.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }


    /* --------------------Supportive Method Declaration Methods declaration Start--------------------*/

    /* -- Menu Action Bar options Selection events Go here --*/

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow raises the exit dialog instead of finishing, and the call still falls
        // through to super for its return value.
        if (item.getItemId() == android.R.id.home) {
            hideKeyboard();
            showExitDialog();
        }
        return super.onOptionsItemSelected(item);
    }


    /* --- Initialize the Views used in the Activity --- */

    public final void initViews() {
        // Must run after setContentView, since each lookup searches the inflated form_text_counter
        // layout.
        toolbar = findViewById(R.id.toolbar);
        inputEditText = findViewById(R.id.et_text1);
        inputLayout = findViewById(R.id.tip_text1);
        resultView = findViewById(R.id.tv_result);
        convertButton = findViewById(R.id.bt_convert);
        shareButton = findViewById(R.id.bt_share);
        copyButton = findViewById(R.id.bt_copy);
        clearButton = findViewById(R.id.bt_clear);
        copyShareLayout = findViewById(R.id.ll_copy_share);
        resultLayout = findViewById(R.id.ll_result);
    }


    /* --- To Hide the Key Pad used for input text --- */

    public final void hideKeyboard() {
        // The keyboard is hidden only when some view has focus, because its window token is what
        // identifies the window to the input method.
        final InputMethodManager inputMethodManager = (InputMethodManager) TextCounterActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = TextCounterActivity.this.getCurrentFocus();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /* -- Method to Load banner Ad -- */

    public final void loadBannerAd() {
        // A failure while building or loading the banner hides the ad container.
        try {

            /* -- Banner Ad setup Start -- */

            LinearLayout adBanner = findViewById(R.id.ll_banner_ad);
            Context applicationContext = getApplicationContext();

            AdSize adSize;
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float density = outMetrics.density;

                float adWidthPixels = outMetrics.widthPixels;

                // Screen width in dp
                int adWidth = (int) (adWidthPixels / density);
                // The adaptive size uses the screen width in dp; for example 1080 px at density
                // 2.625 gives 411 dp, since the int cast drops the 0.43. Any error here falls back
                // to SMART_BANNER.
                adSize = AdSize
                        .getCurrentOrientationAnchoredAdaptiveBannerAdSize(TextCounterActivity.this, adWidth);
            } catch (Exception e) {
                adSize = AdSize.SMART_BANNER;
            }
            AdBannerLoader.loadBanner(applicationContext,
                    adBanner, adSize);

            /* -- Banner Ad setup End -- */
        } catch (Exception e) {
            e.printStackTrace();
            ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }
    }


    /* --Alert dialog Hint Text Start - */

    public final void showExitDialog() {
        // Both back paths end here. The buttons get TextToolDialogListener instances built with
        // this activity and the codes 2 and 3, which differ from the clear dialog's 0 and 1.
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(TextCounterActivity.this);
        alertDialogBuilder.setTitle("");
        alertDialogBuilder.setMessage(getResources().getString(R.string.text_tools_exit_hint));

        /* --Exit Alert dialog button value start -- */

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_proceed_text),
                new TextToolDialogListener(this, 2));
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_go_back_text),
                new TextToolDialogListener(this, 3));

        /* --Exit Alert dialog button value End -- */

        // Showing Alert Message

        alertDialogBuilder.show();
    }
}
