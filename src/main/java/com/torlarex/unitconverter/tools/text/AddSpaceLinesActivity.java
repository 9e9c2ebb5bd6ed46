/*
 * Inserts a repeated run of newlines or spaces before every occurrence of one string and after
 * every occurrence of another in the user's text, then lets the user copy, share or clear the
 * result. onCreate binds the views, registers this activity as the click listener of the four
 * buttons, hooks the radio group to a TextOptionListener and decides about the banner. onClick
 * then dispatches by view id. The fields addLineBreak and lineCount carry the padding character
 * choice and count into the convert branch. The back key, the up arrow and the clear button all
 * open confirmation dialogs whose buttons are handled by TextToolDialogListener.
 */
package com.torlarex.unitconverter.tools.text;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ContextHost;

import unnamed.TextOptionListener;

import java.lang.reflect.Field;

import unnamed.AdBannerLoader;

import unnamed.NumberInputParser;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import unnamed.TextToolDialogListener;

import unnamed.CalculatorUtils;

import androidx.core.content.ContextCompat;

public class AddSpaceLinesActivity extends ContextHost implements View.OnClickListener {

    public Toolbar toolbar;
    public TextInputEditText inputText1, inputText2, inputText3, inputText4;
    public TextInputLayout textLayout1, textLayout2, textLayout3, textLayout4;
    public TextView resultView;
    public Button convertButton, shareButton, copyButton, clearButton;
    public LinearLayout copyShareLayout, resultLayout;
    /**
     * Holds the results of the last conversion. The anchor pass works on the output of the find
     * pass, so the two are kept in separate fields.
     */
    public String sourceText, anchorText, findText, spacedTextAfterFind, spacedTextAfterAnchor;
    public SharedPreferences prefs;
    /**
     * Padding count, reparsed from the fourth field on every convert and 0 before the first one.
     */
    public int lineCount = 0;
    /**
     * True pads with newlines and false pads with spaces. It starts true, so newline padding is
     * the default.
     */
    public boolean addLineBreak = true;
    public RadioGroup lineSpaceGroup;

    @Override
    public final void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        // Convert rereads all four fields on every click: the source text, the text to pad before,
        // the text to pad after, and the count.
        if (v.getId() == R.id.bt_convert) {
            try {
                // Only the source field is required. An empty find or anchor field just skips its
                // pass, and an empty count field returns the source unchanged.
                boolean sourceTextEmpty = NumberInputParser.isEmpty(inputText1);
                if(!sourceTextEmpty) {
                    sourceText = NumberInputParser.getText(inputText1);
                    findText = NumberInputParser.getText(inputText2);
                    anchorText = NumberInputParser.getText(inputText3);
                    lineCount = NumberInputParser.parseInt(inputText4);
                    if(addLineBreak) {
                        StringBuilder addLine = new StringBuilder();
                        // The loop runs lineCount times, so a count of 2 yields two padding
                        // characters. A negative count yields no padding at all.
                        for(int i=0;i<lineCount;i++)
                            addLine.append("\n");
                        // String.replace matches literally, not as a regex, and pads every
                        // occurrence. Source "a,b,c" with find "," and count 2 gives
                        // "a\n\n,b\n\n,c".
                        if(!findText.isEmpty()) {
                            spacedTextAfterFind = sourceText.replace(findText, addLine.toString()+findText);
                        } else {
                            spacedTextAfterFind = sourceText;
                        }
                        if(!anchorText.isEmpty()) {
                            // The anchor pass runs on the find pass's output, so a string used as
                            // both find and anchor is padded on both sides: "a,b" with both set to
                            // "," and count 1 becomes "a\n,\nb".
                            spacedTextAfterAnchor = spacedTextAfterFind.replace(anchorText, anchorText + addLine.toString());
                        } else {
                            spacedTextAfterAnchor = spacedTextAfterFind;
                        }
                        // A count of zero, or an empty count field, shows the source unchanged and
                        // discards both passes.
                        if(lineCount != 0 && !NumberInputParser.isEmpty(inputText4)) {
                            resultView.setText(spacedTextAfterAnchor);
                        } else {
                            resultView.setText(sourceText);
                        }
                    } else {
                        // Runs the same two passes as the newline branch but pads with spaces.
                        // "a,b" with find "," and count 3 gives "a   ,b".
                        StringBuilder addLine = new StringBuilder();
                        for(int i=0;i<lineCount;i++)
                            addLine.append(" ");
                        if(!findText.isEmpty()) {
                            spacedTextAfterFind = sourceText.replace(findText, addLine.toString() + findText);
                        } else {
                            spacedTextAfterFind = sourceText;
                        }
                        if(!anchorText.isEmpty()) {
                            spacedTextAfterAnchor = spacedTextAfterFind.replace(anchorText, anchorText + addLine.toString());
                        } else {
                            spacedTextAfterAnchor = spacedTextAfterFind;
                        }
                        if(lineCount != 0 && !NumberInputParser.isEmpty(inputText4)) {
                            resultView.setText(spacedTextAfterAnchor);
                        } else {
                            resultView.setText(sourceText);
                        }
                    }
                    // The result and the copy/share row stay hidden until the first conversion
                    // that gets this far.
                    copyShareLayout.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.VISIBLE);
                    hideKeyboard();
                } else {
                    // With an empty source field nothing is computed. Only a hint toast appears,
                    // and any earlier result stays on screen.
                    try {
                        Resources resources = getResources();
                        NumberInputParser.showToast(1,
                                AddSpaceLinesActivity.this,
                                resources.getString(R.string.validation_finance_hint));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ce) {
                // Any exception thrown while converting resets all four inputs and the result and
                // hides both result areas.
                inputText1.setText("");
                inputText2.setText("");
                inputText3.setText("");
                inputText4.setText("");
                resultView.setText("");
                copyShareLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.bt_copy) {
            try {
                // Copies whatever the result view shows, which may be the unchanged source, or
                // empty after a reset.
                String copyText = resultView.getText().toString();
                CalculatorUtils.copyToClipboard(R.string.common_copied_text, getApplicationContext(), copyText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            hideKeyboard();
        } else if (v.getId() == R.id.bt_share) {
            try {
                // The shared text is the result followed by a fixed source footer, and the subject
                // is the app name.
                String shareText = resultView.getText().toString()
                        + "\n\n -- Source -- \n\nhttps://play.google.com/store/apps/details?id=com.torlarex.unitconverter";
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                // The chooser lets the user pick the receiving app. A failure to start it is only
                // logged.
                startActivity(Intent.createChooser(shareIntent,
                        getResources().getString(R.string.share_app_text)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            hideKeyboard();
        } else if (v.getId() == R.id.bt_clear) {
            // Clearing asks for confirmation first. This dialog passes codes 0 and 1 to
            // TextToolDialogListener, while the exit dialog passes 2 and 3.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle("");
            builder.setMessage(getResources().getString(R.string.text_tools_clear_hint));
            builder.setPositiveButton(getResources().getString(R.string.common_proceed_text),
                    new TextToolDialogListener(this, 0));
            builder.setNegativeButton(getResources().getString(R.string.common_go_back_text),
                    new TextToolDialogListener(this, 1));
            builder.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Any failure during setup is logged and the activity finishes.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_text_add_space_lines);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(AddSpaceLinesActivity.this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(AddSpaceLinesActivity.this, R.color.black));
                }
            }
            // Views must be bound before the listener, tint and toolbar steps below, because each
            // of them dereferences these fields.
            bindViews();
            // prefs is read below for the banner flag, so it has to be assigned before that check.
            this.prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);
            copyButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            convertButton.setOnClickListener(this);
            clearButton.setOnClickListener(this);
            tintInputLayouts();
            try {
                setSupportActionBar(AddSpaceLinesActivity.this.toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(-1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Checked-change events from the radio group go to a TextOptionListener built with
            // this activity.
            lineSpaceGroup.setOnCheckedChangeListener(new TextOptionListener(
                    AddSpaceLinesActivity.this));
            // A true flag hides the banner container. The default false loads the ad.
            boolean isUserElite = prefs.getBoolean("is_dg_uc_elite", false);
            if (isUserElite) {
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
                linearLayout.setVisibility(View.GONE);
            } else {
                loadBannerAd();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow hides the keyboard first, then asks for exit confirmation. The event is
        // still passed to super.
        if (item.getItemId() == android.R.id.home) {
            hideKeyboard();
            showExitDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up every view by id. It must run after setContentView, or the lookups find nothing.
     */
    public final void bindViews() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.inputText1 = (TextInputEditText) findViewById(R.id.et_text1);
        this.inputText2 = (TextInputEditText) findViewById(R.id.et_text2);
        this.inputText3 = (TextInputEditText) findViewById(R.id.et_text3);
        this.inputText4 = (TextInputEditText) findViewById(R.id.et_text4);
        this.textLayout1 = (TextInputLayout) findViewById(R.id.tip_text1);
        this.textLayout2 = (TextInputLayout) findViewById(R.id.tip_text2);
        this.textLayout3 = (TextInputLayout) findViewById(R.id.tip_text3);
        this.textLayout4 = (TextInputLayout) findViewById(R.id.tip_text4);
        this.resultView = (TextView) findViewById(R.id.tv_result);
        this.convertButton = (Button) findViewById(R.id.bt_convert);
        this.shareButton = (Button) findViewById(R.id.bt_share);
        this.copyButton = (Button) findViewById(R.id.bt_copy);
        this.clearButton = (Button) findViewById(R.id.bt_clear);
        this.copyShareLayout = (LinearLayout) findViewById(R.id.ll_copy_share);
        this.resultLayout = (LinearLayout) findViewById(R.id.ll_result);
        this.lineSpaceGroup = (RadioGroup) findViewById(R.id.rg_line_space);
        AppCompatRadioButton addLineBreak = (AppCompatRadioButton) findViewById(R.id.rb_add_line_break);
        AppCompatRadioButton addSpace = (AppCompatRadioButton) findViewById(R.id.rb_add_space);
    }

    /**
     * getCurrentFocus is null when no view holds focus, and then no hide request is sent.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Computes the banner width in dp as widthPixels divided by density, truncated: 720 px at
     * density 2.0 gives 360. If loading fails, the container is hidden.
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
            } catch (Exception e1) {
                // Falls back to a smart banner when the adaptive size cannot be computed
                adSize = AdSize.SMART_BANNER;
            }
            AdBannerLoader.loadBanner(applicationContext, linearLayout, adSize);
        } catch (Exception e) {
            e.printStackTrace();
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The exit confirmation is shared by the back key and the up arrow. Its buttons pass codes 2
     * and 3 to TextToolDialogListener.
     */
    public final void showExitDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle("");
        builder.setMessage(getResources().getString(R.string.text_tools_exit_hint));
        builder.setPositiveButton(getResources().getString(R.string.common_proceed_text),
                new TextToolDialogListener(this, 2));
        builder.setNegativeButton(getResources().getString(R.string.common_go_back_text),
                new TextToolDialogListener(this, 3));
        builder.show();
    }

    /**
     * Gives all four input layouts the same color. If the field lookup or an assignment throws,
     * the exception is logged and the layouts not yet set keep their default color.
     */
    public final void tintInputLayouts() {
        try {
            // Sets the layouts' color through a private field of TextInputLayout
            final Field prop = TextInputLayout.class.getDeclaredField("j3");
            prop.setAccessible(true);
            int uniPrimary = ContextCompat.getColor(AddSpaceLinesActivity.this, R.color.units_edit_text_primary_color);
            prop.set(this.textLayout1, uniPrimary);
            prop.set(this.textLayout2, uniPrimary);
            prop.set(this.textLayout3, uniPrimary);
            prop.set(this.textLayout4, uniPrimary);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
