/*
 * Converts between a concrete volume and a number of cement bags in either direction. A radio
 * group switches volumeToBagsMode and shows only the input that belongs to that direction.
 * onCreate also fills a three-entry mix-ratio dropdown and attaches listener objects to it and to
 * the calculate button. bagVolumeCubicMetres is kept across recreation in the saved-instance
 * bundle. showVolumeResult and showBagsResult format a computed value, echo the typed input, and
 * show it in a dialog with dismiss and share buttons; showMissingFieldDialog reports an empty
 * field.
 */
package com.torlarex.unitconverter.prounits.construction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import unnamed.ThemeHelper;
import unnamed.AdBannerLoader;
import unnamed.ShareTextListener;
import unnamed.ConstructionClickListener;
import unnamed.ConstructionItemClickListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ContextHost;

import java.text.DecimalFormat;
import java.util.Objects;


public class ConcreteVolumeActivity extends ContextHost {
    
    public Toolbar toolbar;
    
    public RadioGroup conversionModeGroup;
    public TextInputLayout volumeInputLayout;
    public TextInputLayout cementBagsInputLayout;
    public TextInputEditText
            volumeInput,
            cementBagsInput;
    public AutoCompleteTextView mixRatioInput;
    public Button calculateButton;
    /**
     * True while volume-to-bags is selected. It starts true and is changed only by the radio group
     * listener.
     */
    public boolean volumeToBagsMode = true;
    /**
     * Always prints three decimals, for example 2.5 becomes "2.500", using DecimalFormat's default
     * half-even rounding.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.000");
    
    /**
     * Cement-bag volume in cubic metres. It defaults to 0.024 and is written to, and read back
     * from, the saved-instance bundle.
     */
    public double bagVolumeCubicMetres = 0.024;
    
    @Override
    public void onBackPressed() {
        // Finishes with RESULT_OK and an empty Intent instead of the default cancelled result.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }
    
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads after recreation.
        outState.putDouble("bagVolumeCubicMetres", bagVolumeCubicMetres);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_construction_concrete_volume);
        ThemeHelper.applyTheme(this);
        ThemeHelper.applySystemBars(this);
        
        toolbar = findViewById(R.id.toolbar);
    
        conversionModeGroup =
                findViewById(R.id.rg_volume_bag);
        AppCompatRadioButton volToBag =
                findViewById(R.id.rb_vol_to_bags);
        AppCompatRadioButton bagsToVol =
                findViewById(R.id.rb_bags_to_vol);
        mixRatioInput =
                findViewById(R.id.et_concrete_mix_ratio);
        volumeInputLayout =
                findViewById(R.id.tip_volume);
        cementBagsInputLayout =
                findViewById(R.id.tip_cement_bags);
        volumeInput =
                findViewById(R.id.et_volume);
        cementBagsInput =
                findViewById(R.id.et_cement_bags);
        calculateButton =
                findViewById(R.id.bt_calculate);
        SharedPreferences p =
                getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        
        // Any checked id other than rb_vol_to_bags counts as bags-to-volume. In each mode one
        // input layout is VISIBLE and the other is GONE, so the hidden field takes no space.
        conversionModeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_vol_to_bags) {
                volumeToBagsMode = true;
                volumeInputLayout.setVisibility(View.VISIBLE);
                cementBagsInputLayout.setVisibility(View.GONE);
            } else {
                volumeToBagsMode = false;
                volumeInputLayout.setVisibility(View.GONE);
                cementBagsInputLayout.setVisibility(View.VISIBLE);
            }
        });
        
        // Three ratio labels. Selecting one goes to a listener built with this activity, and the
        // first entry is shown at start.
        String[] mixRatios = {
                "1:1:2",
                "1:1.5:3",
                "1:2:4",
        };
        ArrayAdapter<String> sMixRatio = new ArrayAdapter<>(ConcreteVolumeActivity.this, R.layout.latest_standard_drop_down_text, mixRatios);
        mixRatioInput.setAdapter(sMixRatio);
        mixRatioInput.setText(mixRatios[0], false);
        mixRatioInput.setOnItemClickListener(new ConstructionItemClickListener(11, this));
        if (savedInstanceState != null) {
            // The current value is the fallback, so a missing key keeps 0.024.
            bagVolumeCubicMetres = savedInstanceState.getDouble("bagVolumeCubicMetres", bagVolumeCubicMetres);
        }
        
        calculateButton.setOnClickListener(new ConstructionClickListener(17, this));
    
        //Title

        setSupportActionBar(toolbar);
        setTitle("");
        Objects.requireNonNull(getSupportActionBar()).show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    
        AdBannerLoader.attach(this);
        
    }
    
    /**
     * estVol is shown with three decimals beside the bag count exactly as typed. For example, 10
     * bags with an estVol of 0.24 reads "0.240 cubic metres ... 10 cement bags".
     */
    public static void showVolumeResult(@NonNull ConcreteVolumeActivity concreteVolumeActivity, double estVol) {
        StringBuilder resultToShow = new StringBuilder("A Total Estimate of "
                + concreteVolumeActivity.decimalFormat.format(estVol)
                + " cubic metres"
                + " of volume can be filled up with "
                + concreteVolumeActivity.cementBagsInput.getText().toString()
                + " cement bags\n");
        MaterialAlertDialogBuilder resultDialog = new MaterialAlertDialogBuilder(concreteVolumeActivity);
        resultDialog.setTitle(concreteVolumeActivity.getResources().getString(R.string.estimation_result));
        resultDialog.setMessage(resultToShow.toString());
        resultDialog.setPositiveButton(concreteVolumeActivity.getResources().getString(R.string.common_go_back_text), (dialog, which) -> dialog.dismiss());
        
        // The share listener receives the StringBuilder itself rather than a String copy of the
        // message.
        resultDialog.setNegativeButton(concreteVolumeActivity.getResources().getString(R.string.share_text), new ShareTextListener(concreteVolumeActivity, resultToShow));
        
        resultDialog.show();
    }
    
    /**
     * Shows numberOfBags with three decimals and echoes the typed volume. For example, 4.1667 bags
     * for a 1 m³ entry reads "4.167 cement bags ... 1 cubic metres".
     */
    public static void showBagsResult(@NonNull ConcreteVolumeActivity concreteVolumeActivity, double numberOfBags) {
        StringBuilder resultToShow = new StringBuilder("A Total Estimate of "
                + concreteVolumeActivity.decimalFormat.format(numberOfBags)
                + " cement bags is required to fill up a "
                + concreteVolumeActivity.volumeInput.getText().toString()
                + " cubic metres");
        MaterialAlertDialogBuilder resultDialog = new MaterialAlertDialogBuilder(concreteVolumeActivity);
        resultDialog.setTitle(concreteVolumeActivity.getResources().getString(R.string.estimation_result));
        resultDialog.setMessage(resultToShow.toString());
        resultDialog.setPositiveButton(concreteVolumeActivity.getResources().getString(R.string.common_go_back_text), (dialog, which) -> dialog.dismiss());
        resultDialog.setNegativeButton(concreteVolumeActivity.getResources().getString(R.string.share_text), new ShareTextListener(concreteVolumeActivity, resultToShow));
        resultDialog.show();
    }
    
    /**
     * Shows a single-button notice naming missingField. Dismissing it leaves every input
     * unchanged.
     */
    public static void showMissingFieldDialog(@NonNull ConcreteVolumeActivity concreteVolumeActivity, String missingField) {
        MaterialAlertDialogBuilder resultDialog = new MaterialAlertDialogBuilder(concreteVolumeActivity);
        resultDialog.setTitle("Kind Attention.. Missing Field..");
        resultDialog.setMessage("Please enter the " + missingField + " before proceeding.");
        resultDialog.setPositiveButton(concreteVolumeActivity.getResources().getString(R.string.common_proceed_text), (dialog, which) -> dialog.dismiss());
        resultDialog.show();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow hides the keyboard if a view has focus, finishes with RESULT_OK,
        // and still returns the superclass result.
        if (item.getItemId() == android.R.id.home) {
            InputMethodManager inputManager =
                    (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getCurrentFocus();
            if (v != null) {
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            setResult(Activity.RESULT_OK, new Intent());
            finish();
            
        }
        return super.onOptionsItemSelected(item);
    }
}
