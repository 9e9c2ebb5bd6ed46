/*
 * Lists five case styles in a non-editable dropdown and writes the converted text into a result
 * card. The static methods here produce upper, title, sentence and alternating case. onCreate runs
 * bindViews, initData and bindListeners in that order, then fills the dropdown from caseOptions
 * and hands item clicks to a TextOptionListener. The four click targets share
 * CaseOptionClickListener, each with its own code. Each static show method takes the activity,
 * reads originalTextInput, writes resultView and reveals resultCard, and finishes the activity if
 * anything inside it throws.
 */
package com.torlarex.unitconverter.tools.text;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ContextHost;

import java.lang.reflect.Field;

import unnamed.AdBannerLoader;

import unnamed.TextOptionListener;

import unnamed.NumberInputParser;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import unnamed.CaseOptionClickListener;
import unnamed.TextToolDialogListener;

import androidx.core.content.ContextCompat;

public class CaseConverterActivity extends ContextHost {
    public Toolbar toolbar;
    public TextInputEditText originalTextInput;
    public TextInputLayout originalTextLayout, caseLayout;
    public TextView resultView;
    public ImageView copyIcon, deleteIcon;
    public Button convertButton, sendButton;
    public AutoCompleteTextView caseSpinner;
    public MaterialCardView resultCard;
    public SharedPreferences prefs;
    /**
     * Index into caseOptions; 0 is the upper-case entry.
     */
    public static final int DEFAULT_CASE = 0;
    /**
     * Labels in the fixed order upper, lower, sentence, title, alternating, so dropdown positions
     * 0 to 4 follow that order.
     */
    public String[] caseOptions;
    public int selectedCase = DEFAULT_CASE;

    @Override
    public final void onBackPressed() {
        // The back key shows the exit confirmation instead of finishing, and super is not called.
        showExitDialog();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_tools_case_converter);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(CaseConverterActivity.this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(CaseConverterActivity.this, R.color.black));
                }
            }
            // initData tints layouts that bindViews found, and bindListeners uses bound views, so
            // this order matters. caseOptions from initData must also exist before the adapter is
            // built below.
            bindViews();
            initData();
            bindListeners();
            try {
                setSupportActionBar(CaseConverterActivity.this.toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(-1);
            } catch (Exception e3s) {
                e3s.printStackTrace();
            }
            ArrayAdapter<String> caseAdapter;
            try {
                caseAdapter = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, caseOptions);
            } catch (Exception e1s) {
                caseAdapter = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, caseOptions);
            }
            // TYPE_NULL keeps the soft keyboard from editing the field, so it acts as a pick-only
            // dropdown.
            caseSpinner.setInputType(InputType.TYPE_NULL);
            caseSpinner.setAdapter(caseAdapter);
            caseSpinner.setOnItemClickListener(new TextOptionListener(
                    CaseConverterActivity.this));
            // prefs was assigned in initData. A true flag hides the banner container, and the
            // default false loads the ad.
            boolean isUserElite = prefs.getBoolean("is_dg_uc_elite", false);
            if (isUserElite) {
                LinearLayout linearLayout =
                        (LinearLayout) findViewById(R.id.ll_banner_ad);
                linearLayout.setVisibility(View.GONE);
            } else {
                loadBannerAd();
            }
        } catch (Exception e1) {
            // Any setup failure is logged and the activity finishes.
            e1.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Hides the soft keyboard only when some view holds focus, then shows the exit
            // confirmation.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = this.getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            showExitDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void bindViews() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.originalTextInput = (TextInputEditText) findViewById(R.id.met_original_text);
        this.originalTextLayout = (TextInputLayout) findViewById(R.id.tip_original_text);
        this.caseLayout = (TextInputLayout) findViewById(R.id.tip_case_converter);
        this.resultView = (TextView) findViewById(R.id.tv_result);
        this.deleteIcon = (ImageView) findViewById(R.id.iv_delete);
        this.copyIcon = (ImageView) findViewById(R.id.iv_copy);
        this.sendButton = (Button) findViewById(R.id.bt_send);
        this.convertButton = (Button) findViewById(R.id.bt_convert);
        this.caseSpinner = (AutoCompleteTextView) findViewById(R.id.sp_case_converter);
        this.resultCard = (MaterialCardView) findViewById(R.id.mcv_result);
    }

    public final void initData() {
        // prefs is assigned here because onCreate reads the banner flag from it after initData
        // returns.
        this.prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);
        // Only the two layouts of this screen get the color. On failure the exception is logged,
        // and layouts not yet set keep their default color.
        try {
            // Sets the layouts' color through a private field of TextInputLayout
            final Field prop = TextInputLayout.class.getDeclaredField("j3");
            prop.setAccessible(true);
            int uniPrimary = ContextCompat.getColor(CaseConverterActivity.this, R.color.units_edit_text_primary_color);
            prop.set(this.originalTextLayout, uniPrimary);
            prop.set(this.caseLayout, uniPrimary);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        this.caseOptions = new String[] {
                getResources().getString(R.string.upper_case_text),
                getResources().getString(R.string.lower_case_text),
                getResources().getString(R.string.sentence_case_text),
                getResources().getString(R.string.title_case_text),
                getResources().getString(R.string.alternative_case_text)
        };
    }

    public final void bindListeners() {
        // Codes 0 to 3 go to the copy icon, delete icon, convert button and send button in that
        // order, each with its own listener instance.
        copyIcon.setOnClickListener(new CaseOptionClickListener(CaseConverterActivity.this, 0));
        deleteIcon.setOnClickListener(new CaseOptionClickListener(CaseConverterActivity.this, 1));
        convertButton.setOnClickListener(new CaseOptionClickListener(CaseConverterActivity.this, 2));
        sendButton.setOnClickListener(new CaseOptionClickListener(CaseConverterActivity.this, 3));
    }

    /**
     * The banner width in dp is widthPixels divided by density, truncated: 1440 px at density 3.5
     * gives 411. If loading fails, the container is hidden.
     */
    public final void loadBannerAd() {
        try {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
            Context applicationContext = getApplicationContext();
            AdSize adSize;
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                        (int) (outMetrics.widthPixels / outMetrics.density));
            } catch (Exception e2) {
                // Falls back to a smart banner when the adaptive size cannot be computed
                adSize = AdSize.SMART_BANNER;
            }
            AdBannerLoader.loadBanner(applicationContext, linearLayout, adSize);
        } catch (Exception e1) {
            e1.printStackTrace();
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Exit confirmation for the back key and the up arrow. Its buttons pass codes 2 and 3 to
     * TextToolDialogListener.
     */
    public final void showExitDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle("");
        builder.setMessage(getResources().getString(R.string.text_tools_exit_hint));
        builder.setPositiveButton(getResources().getString(R.string.common_proceed_text),
                new TextToolDialogListener(CaseConverterActivity.this, 2));
        builder.setNegativeButton(getResources().getString(R.string.common_go_back_text),
                new TextToolDialogListener(CaseConverterActivity.this, 3));
        builder.show();
    }

    /**
     * Uses the default-locale toUpperCase, so output can depend on the device locale; under
     * Turkish, "i" becomes a dotted capital I. This one shows the card before converting, and on
     * failure finishes without logging.
     */
    public static void showUpperCase(CaseConverterActivity activity) {
        try {
            activity.resultCard.setVisibility(View.VISIBLE);
            String originalText = NumberInputParser.getText(activity.originalTextInput);
            String upperCaseText = originalText.toUpperCase();
            activity.resultView.setText(upperCaseText);
        } catch (Exception e) {
            activity.finish();
        }
    }

    /**
     * Capitalizes the first character after each space and lowercases the rest: "hELLO wORLD"
     * gives "Hello World". isSpaceChar counts only Unicode space separators, so a newline or tab
     * does not start a new word: "a\nbC" gives "A\nbc".
     */
    public static void showTitleCase(CaseConverterActivity activity) {
        try {
            String toTitleCase = NumberInputParser.getText(activity.originalTextInput);
            boolean active = true;
            StringBuilder builder = new StringBuilder();
            for (char ch : toTitleCase.toCharArray()) {
                if (Character.isSpaceChar(ch)) {
                    active = true;
                } else if (active) {
                    ch = Character.toTitleCase(ch);
                    active = false;
                } else  ch = Character.toLowerCase(ch);
                builder.append(ch);
            }
            activity.resultCard.setVisibility(View.VISIBLE);
            activity.resultView.setText(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    /**
     * Upper-cases only the first character and leaves the rest as typed: "hello. world" gives
     * "Hello. world". With an empty string, charAt(0) throws StringIndexOutOfBoundsException, and
     * the catch finishes the activity.
     */
    public static void showSentenceCase(CaseConverterActivity activity) {
        try {
            String sentenceCase = NumberInputParser.getText(activity.originalTextInput);
            String capitalizedSentence = String.valueOf(sentenceCase.charAt(0)).toUpperCase();
            capitalizedSentence += sentenceCase.substring(1);
            activity.resultCard.setVisibility(View.VISIBLE);
            activity.resultView.setText(capitalizedSentence);
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    /**
     * Upper-cases characters at odd indexes and leaves even ones as typed, counting spaces as
     * positions: "ab cd" gives "aB Cd", while all-caps input comes back unchanged.
     */
    public static void showAlternateCase(CaseConverterActivity activity) {
        try {
            String alternateCase = NumberInputParser.getText(activity.originalTextInput);
            StringBuffer buffer = new StringBuffer();
            char[] chars = alternateCase.toCharArray();
            for(int x = 0; x < chars.length; x++){
                if((x % 2) != 0) {
                    chars[x] = Character.toUpperCase(chars[x]);
                }
                buffer.append(chars[x]);
            }
            activity.resultCard.setVisibility(View.VISIBLE);
            activity.resultView.setText(buffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
        }
    }
}
