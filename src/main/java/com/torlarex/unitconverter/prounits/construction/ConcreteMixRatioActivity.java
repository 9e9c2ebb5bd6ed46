/*
 * Estimates cement bags, sand and aggregate for a chosen concrete grade and a volume in cubic
 * metres. onCreate fills a dropdown of six grade labels. Tapping a row stores its position in
 * selectedMixRatio and shows the matching description, and the index is carried across recreation
 * in the saved-instance bundle. calculateMixResult turns that index into cement, sand and
 * aggregate parts, applies a dry-volume factor, and shows the amounts in a dialog that can also
 * share its text.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import unnamed.ThemeHelper;
import unnamed.NumberInputParser;
import unnamed.AdBannerLoader;
import unnamed.ShareTextListener;
import unnamed.ConstructionClickListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ContextHost;

import java.text.DecimalFormat;
import java.util.Objects;


public class ConcreteMixRatioActivity extends ContextHost {
    
    public Toolbar toolbar;
    
    public TextInputEditText
            volumeInput;
    
    public TextView
            mixRatioDescLabel;
    public AutoCompleteTextView mixRatioInput;
    /**
     * Index into mixRatios and mixRatioDetails. It matches case 0..5 in calculateMixResult and
     * starts at 0, the M5 row.
     */
    public int selectedMixRatio = 0;
    public Button calculateButton;
    private final DecimalFormat decimalFormat = new DecimalFormat("0.000");
    
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }
    
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selectedMixRatio", selectedMixRatio);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_construction_concrete_mix_ratio);
        ThemeHelper.applyTheme(this);
        ThemeHelper.applySystemBars(this);
        
        toolbar = findViewById(R.id.toolbar);
        
        mixRatioDescLabel =
                findViewById(R.id.tv_mix_ratio_desc);
        mixRatioInput =
                findViewById(R.id.et_concrete_mix_ratio);
        TextInputLayout volumeInputLayout =
                findViewById(R.id.tip_volume);
        volumeInput =
                findViewById(R.id.et_volume);
        calculateButton =
                findViewById(R.id.bt_calculate);
        SharedPreferences p =
                getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        
        // The order defines the index. Each label's ratio must agree with the parts set in the
        // matching case of calculateMixResult.
        String[] mixRatios = {
                "M5 - (1 : 5 : 10)",
                "M10 - (1 : 3 : 6)",
                "M15 - (1 : 2 : 4)",
                "M20 - (1 : 1.5 : 3)",
                "M25 - (1 : 1 : 2)",
                "M30 - (1 : 0.75 : 1.5)"
        };

        // Parallel to mixRatios. The item listener shows the entry at the tapped position, so both
        // arrays must keep the same length and order.
        String[] mixRatioDetails = {
                "M5 - (1 : 5 : 10) -> Very weak mix, used for non-structural work like leveling, bedding, or pathways.",
                "M10 - (1 : 3 : 6) -> Lean mix, used for non-reinforced concrete like pathways, kerb bedding, and brickwork.",
                "M15 - (1 : 2 : 4) -> General-purpose mix, used for flooring, pavement, or driveways without heavy loads.",
                "M20 - (1 : 1.5 : 3) -> Standard structural mix, used for reinforced concrete in residential construction.",
                "M25 - (1 : 1 : 2) -> Moderate strength, used in slabs, beams, and columns with structural importance.",
                "M30 - (1 : 0.75 : 1.5) -> High strength concrete, used in industrial or commercial buildings and heavy load areas."
        };
        ArrayAdapter<String> sMixRatio = new ArrayAdapter<>(ConcreteMixRatioActivity.this, R.layout.latest_standard_drop_down_text, mixRatios);
        mixRatioInput.setAdapter(sMixRatio);
        mixRatioInput.setText(mixRatios[0], false);
        // Restores the index saved by onSaveInstanceState, or 0 if the key is absent.
        if (savedInstanceState != null) {
            selectedMixRatio = savedInstanceState.getInt("selectedMixRatio", 0);
        }
        // One position updates both the stored index and the description label, which keeps them
        // in step whenever a row is tapped.
        mixRatioInput.setOnItemClickListener((parent, view, position, id) -> {
            selectedMixRatio = position;
            mixRatioDescLabel.setText(mixRatioDetails[position]);
        });
        
        calculateButton.setOnClickListener(new ConstructionClickListener(16, this));
    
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
     * Splits the dry volume of volumeInCubicMeters in proportion to the selected parts. For
     * example, 1 m³ of M20 (1 : 1.5 : 3, total 5.5) gives a dry volume of 1.52. Cement is 1.52/5.5
     * = 0.2764 m³, which is 7.90 bags of 0.035 m³. Sand is 0.41 m³ and aggregate is 0.83 m³.
     */
    public static void calculateMixResult(@NonNull ConcreteMixRatioActivity concreteMixRatioActivity, double volumeInCubicMeters) {
        double cementParts, sandParts, aggParts;
        // Every grade keeps cement at 1.0, so sand and aggregate are multiples of the cement
        // share.
        switch (concreteMixRatioActivity.selectedMixRatio) {
            case 0: //  "M5 - (1 : 5 : 10)",
                cementParts = 1.0;
                sandParts = 5.0;
                aggParts = 10.0;
                break;
            case 1: // "M10 - (1 : 3 : 6)",
                cementParts = 1.0;
                sandParts = 3.0;
                aggParts = 6.0;
                break;
            case 2: // "M15 - (1 : 2 : 4)",
                cementParts = 1.0;
                sandParts = 2.0;
                aggParts = 4.0;
                break;
            case 3: // "M20 - (1 : 1.5 : 3)",
                cementParts = 1.0;
                sandParts = 1.5;
                aggParts = 3.0;
                break;
            case 4: // "M25 - (1 : 1 : 2)",
                cementParts = 1.0;
                sandParts = 1.0;
                aggParts = 2.0;
                break;
            case 5: // "M30 - (1 : 0.75 : 1.5)"
                cementParts = 1.0;
                sandParts = 0.75;
                aggParts = 1.5;
                break;
            // Any index outside 0..5 shows a toast and returns before any dialog is built.
            default:
                NumberInputParser.showToast(0, concreteMixRatioActivity, "Invalid mix ratio selected");
                return;
        }
        
        double totalParts = cementParts + sandParts + aggParts;
        // The wet volume is multiplied by 1.52 to get the dry ingredient volume that is split
        // between the parts.
        double dryVolume = volumeInCubicMeters * 1.52; // dry volume of the mix
        
        // The cement share of the dry volume is divided by 0.035 m³ per bag. The result is
        // fractional and is not rounded up.
        double cementBags = (dryVolume * (cementParts / totalParts)) / 0.035; // 1 bag = 0.035 m³
        double sandVolume = dryVolume * (sandParts / totalParts);
        double aggregateVolume = dryVolume * (aggParts / totalParts);
        
        // String.format with "%.2f" uses the default locale, so the decimal separator follows the
        // device settings.
        String result = "Cement Bags: " + String.format("%.2f", cementBags) + "\n" +
                "Fine Sand Volume (m³): " + String.format("%.2f", sandVolume) + "\n" +
                "Aggregate (Stone, Gravel etc.) Volume (m³):- " + String.format("%.2f", aggregateVolume) + "\n";
        MaterialAlertDialogBuilder resultDialog = new MaterialAlertDialogBuilder(concreteMixRatioActivity);
        resultDialog.setTitle(concreteMixRatioActivity.getResources().getString(R.string.calculation_result));
        resultDialog.setMessage(result);
        resultDialog.setPositiveButton(concreteMixRatioActivity.getResources().getString(R.string.common_go_back_text), (dialog, which) -> dialog.dismiss());
        String shareText = concreteMixRatioActivity.getResources().getString(R.string.share_text);
        // The share action receives the same text that the dialog shows.
        resultDialog.setNegativeButton(shareText, new ShareTextListener(concreteMixRatioActivity, result));
        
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
