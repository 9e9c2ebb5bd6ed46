/*
 * Provides a text tool screen that transforms multi-line input in one of three ways: dropping
 * blank lines, stripping every newline, tab and space, or dropping repeated lines. onCreate binds
 * the views, makes the activity the single click listener for six buttons, styles the toolbar and
 * uses a stored flag to decide whether to load a banner ad. onClick dispatches by view id. Each
 * transform reads the input into inputString, writes the outcome to resultView and reveals the
 * result and copy/share layouts, which the copy and share branches then read. Back and the toolbar
 * home button both go through showExitDialog instead of closing directly.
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

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import unnamed.AdBannerLoader;

import unnamed.NumberInputParser;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import unnamed.TextToolDialogListener;

import unnamed.CalculatorUtils;

import androidx.core.content.ContextCompat;

/**
 * One listener (this) serves every button, so onClick must tell them apart by view id; a new
 * button needs a lookup in bindViews, a setOnClickListener call in onCreate and an id branch in
 * onClick.
 */
public class RemoveLineActivity extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public TextInputEditText inputText;
    public TextInputLayout inputLayout;
    public TextView resultView;

    public Button emptyLineButton;
    public Button removeLinesButton;
    public Button removeDuplicateLineButton;

    public Button shareButton;
    public Button copyButton;
    public Button clearButton;

    public LinearLayout copyShareLayout;
    public LinearLayout resultLayout;

    /**
     * Holds the text last read by a transform; each transform click overwrites it before use.
     */
    public String inputString;
    /**
     * Opened in onCreate before its only read, where its boolean flag chooses between loading the
     * banner and hiding its container.
     */
    public SharedPreferences preferences;

    @Override
    public final void onCreate(Bundle bundle) {
        // Any exception during setup, such as a null view making a listener call fail, ends in
        // finish(), so the screen closes instead of staying half wired.
        try {
            super.onCreate(bundle);
            setContentView(R.layout.form_text_remove_lines);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }
            // Must run before the setOnClickListener calls below, because the button fields stay
            // null until bindViews assigns them.
            bindViews();
            preferences = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);

            copyButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            removeLinesButton.setOnClickListener(this);
            emptyLineButton.setOnClickListener(this);
            removeDuplicateLineButton.setOnClickListener(this);
            clearButton.setOnClickListener(this);

            // Caught on its own so that a missing field only skips the color change and does not
            // reach the outer catch that finishes the activity.
            try {
                // Set a private color field of the input layout via reflection
                Field f = TextInputLayout.class.getDeclaredField("j3");
                f.setAccessible(true);
                f.set(inputLayout, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Toolbar setup failures are caught here so they do not close the screen through the
            // outer catch.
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

            // The flag defaults to false when absent, so the banner loads unless the flag was
            // stored as true; when true, the container is removed from layout.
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

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home arrow set in onCreate hides the keyboard and asks for confirmation; the method
        // still returns the superclass result afterwards.
        if (menuItem.getItemId() == android.R.id.home) {
            hideKeyboard();
            showExitDialog();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_remove_empty_line) {
            // Processing runs only when NumberInputParser.isEmpty returns false; otherwise the
            // validation hint is shown and the previous result stays visible.
            if (!NumberInputParser.isEmpty(inputText)) {
                try {
                    try {
                        // If reading the field throws, the transform runs on an empty string and
                        // shows an empty result.
                        inputString = inputText.getText().toString();
                    } catch (Exception e) {
                        inputString = "";
                    }
                    // (?m) makes ^ match at every line start, so each line holding only spaces or
                    // tabs, with its \n or \r\n, is removed. Example: "a\n  \n\nb" becomes "a\nb".
                    // A blank last line with no newline after it does not match and is kept.
                    String result = inputString.replaceAll("(?m)^[ \t]*\r?\n", "");
                    resultView.setText(result);
                    copyShareLayout.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.VISIBLE);
                    hideKeyboard();
                } catch (Exception e) {
                    inputText.setText("");
                    resultView.setText("");
                    copyShareLayout.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.GONE);
                }

            } else {
                //show error
                try {
                    NumberInputParser.showToast(1, this, getResources().getString(R.string.validation_finance_hint));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (view.getId() == R.id.bt_remove_lines) {
            if (!NumberInputParser.isEmpty(inputText)) {

                try {
                    try {
                        inputString = inputText.getText().toString();
                    } catch (Exception e) {
                        inputString = "";
                    }
                    // Removes every newline, tab and space, joining all lines into one string.
                    // Example: "a b\n\tc" becomes "abc". Carriage returns are not in the character
                    // class and stay in the result.
                    String result = inputString.replaceAll("[\\n\\t ]", "");
                    resultView.setText(result);
                    copyShareLayout.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.VISIBLE);
                    hideKeyboard();
                } catch (Exception e) {
                    inputText.setText("");
                    resultView.setText("");
                    copyShareLayout.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.GONE);
                }

            } else {
                //show error
                try {
                    NumberInputParser.showToast(1, this, getResources().getString(R.string.validation_finance_hint));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (view.getId() == R.id.bt_remove_duplicate_line) {
            if (!NumberInputParser.isEmpty(inputText)) {

                try {
                    try {
                        inputString = inputText.getText().toString();
                    } catch (Exception e) {
                        inputString = "";
                    }

                    // split drops trailing empty strings, so a final newline adds no extra entry,
                    // while empty lines inside the text stay as entries.
                    String[] splitted = inputString.split("\n");
                    // add returns false for a line already in the set, so only the first
                    // occurrence of each exact line is kept, in input order; lines differing only
                    // by trailing spaces or a \r count as different.
                    Set<String> words = new HashSet<>();
                    StringBuilder sb = new StringBuilder();

                    for (int i = 0; i < splitted.length; i++) {
                        if (words.add(splitted[i])) {
                            // Every kept line gets a \n, so the result always ends with a newline.
                            // Example: "a\nb\na" becomes "a\nb\n", and "x\n\ny\n\nz" keeps only
                            // the first empty line, giving "x\n\ny\nz\n".
                            sb.append(splitted[i] + "\n");
                        }
                    }
                    String result = sb.toString();


                    resultView.setText(result);
                    copyShareLayout.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.VISIBLE);
                    hideKeyboard();
                } catch (Exception e) {
                    inputText.setText("");
                    resultView.setText("");
                    copyShareLayout.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.GONE);
                }

            } else {
                //show error
                try {
                    NumberInputParser.showToast(1, this, getResources().getString(R.string.validation_finance_hint));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (view.getId() == R.id.bt_copy) {
            try {
                // Copies whatever resultView shows, which is empty text if no transform has run
                // yet.
                String copyText = resultView.getText().toString();
                CalculatorUtils.copyToClipboard(R.string.common_copied_text,
                        getApplicationContext(), copyText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            hideKeyboard();
        } else if (view.getId() == R.id.bt_share) {
            try {
                String shareText = resultView.getText().toString();
                // A fixed source footer is appended, so the shared text carries more than the
                // result alone.
                shareText = shareText + "\n\n -- Source -- \n\nhttps://play.google.com/store/apps/details?id=com.torlarex.unitconverter";
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(shareIntent,
                        getResources().getString(R.string.share_app_text)));

            } catch (Exception e) {
                e.printStackTrace();
            }
            hideKeyboard();
        } else if (view.getId() == R.id.bt_clear) {
            // No clearing happens here; the dialog's buttons pass this activity and code 0
            // (proceed) or 1 (go back) to TextToolDialogListener.
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
            alertDialogBuilder.setTitle("");
            alertDialogBuilder.setMessage(getResources().getString(R.string.text_tools_clear_hint));
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_proceed_text), new TextToolDialogListener(this, 0));
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_go_back_text), new TextToolDialogListener(this, 1));

            alertDialogBuilder.show();


        }
    }

    @Override
    public final void onBackPressed() {
        // The superclass is not called, so pressing back does not close the screen by itself; it
        // only shows the exit dialog.
        showExitDialog();
    }


    /**
     * Looks up every view field in the layout set by onCreate; it must run after setContentView,
     * or each lookup finds nothing and returns null.
     */
    public final void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        inputText = findViewById(R.id.et_text1);
        inputLayout = findViewById(R.id.tip_text1);

        resultView = findViewById(R.id.tv_result);
        emptyLineButton = findViewById(R.id.bt_remove_empty_line);
        removeLinesButton = findViewById(R.id.bt_remove_lines);
        removeDuplicateLineButton = findViewById(R.id.bt_remove_duplicate_line);

        shareButton = findViewById(R.id.bt_share);
        copyButton = findViewById(R.id.bt_copy);
        clearButton = findViewById(R.id.bt_clear);

        copyShareLayout = findViewById(R.id.ll_copy_share);
        resultLayout = findViewById(R.id.ll_result);
    }

    /**
     * Does nothing when no view has focus, since there is then no window token to pass.
     */
    public final void hideKeyboard() {
        // Hide the keyboard if a view has focus
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = this.getCurrentFocus();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public final void loadBannerAd() {
        try {

            LinearLayout adContainerView = findViewById(R.id.ll_banner_ad);
            // SMART_BANNER is the fallback, kept when computing the adaptive size throws.
            AdSize adSize = AdSize.SMART_BANNER;
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                // Converts the screen width from pixels to density-independent units, truncating.
                // Example: 1080 px at density 2.625 gives 411.43, so adWidth is 411.
                int adWidth = (int) (widthPixels / density);

                // Get the adaptive ad size for the screen width
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            } catch (Exception e) {
                adSize = AdSize.SMART_BANNER;
            }
            AdBannerLoader.loadBanner(getApplicationContext(), adContainerView, adSize);

        } catch (Exception e) {
            // If setting up or loading the banner throws, its container is hidden so it takes no
            // space.
            e.printStackTrace();
            ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }
    }



    /**
     * Both exit routes, back and home, end here; codes 2 and 3 tell TextToolDialogListener which
     * button was pressed.
     */
    public final void showExitDialog() {
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
        alertDialogBuilder.setTitle("");
        alertDialogBuilder.setMessage(getResources().getString(R.string.text_tools_exit_hint));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_proceed_text), new TextToolDialogListener(this, 2));
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_go_back_text), new TextToolDialogListener(this, 3));

        alertDialogBuilder.show();
    }
}
