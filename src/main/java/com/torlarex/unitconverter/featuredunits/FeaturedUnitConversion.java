/*
 * Shows one of six two-way conversions, picked by the int extra "featured_cm_ft". The forward form
 * splits a value into a whole unit plus a remainder unit, and the reverse form joins the two back
 * into one value. onCreate binds the views and reads the extra to choose the title, the hints and
 * the FeaturedItem, then wires Calculate and Swap to onClick. Swap toggles which form is visible
 * and repoints mainInput, wholeInput and remainderInput at that form's fields. Calculate then
 * passes this activity to FeaturedConvertRunnable, while convertByUnitType does the same
 * arithmetic inline on the fixed fields, using fractionalPart and decimalFormat.
 */
package com.torlarex.unitconverter.featuredunits;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.text.DecimalFormat;

import unnamed.AdBannerLoader;

import unnamed.AppUtils3;
import unnamed.FeaturedConvertRunnable;
import unnamed.FeaturedItem;
import unnamed.NumberInputParser;

import androidx.core.content.ContextCompat;

/**
 * Implements View.OnClickListener itself, so a single onClick serves both Calculate and Swap and
 * tells them apart by view id.
 */
public class FeaturedUnitConversion extends AppCompatActivity implements View.OnClickListener {

    //views
    public Toolbar toolbar;
    public TextView titleView;
    /**
     * Forward-form fields: the value is typed into the first, and the whole-unit and remainder
     * results are written into the other two; setupUnitLabels relabels all three through their
     * layouts' hints for every unit type, masses included.
     */
    public TextInputEditText cmEditText, ftEditText, inchesEditText;
    /**
     * Reverse-form fields: the whole unit and the remainder are typed into ftCmEditText and
     * inchesCmEditText, and the joined value is written into cmToFtResultEditText.
     */
    public TextInputEditText cmToFtResultEditText, ftCmEditText, inchesCmEditText;
    public TextInputLayout cmInputLayout, ftInputLayout, inchesInputLayout;
    public TextInputLayout cmToFtLayout, ftCmLayout, inchesCmLayout;
    public LinearLayout cmFtContainer, ftCmContainer;
    public Button calculateButton, swapButton;

    //values
    public int unitType;
    /**
     * True while the forward container cmFtContainer is shown; onClick keeps it the opposite of
     * swapped, and Calculate passes 0 to the runnable when it is true and 1 when it is false.
     */
    public boolean cmFtMode = true;
    public boolean swapped = false;
    /**
     * Scratch values for convertByUnitType, overwritten on each run; resultValue is set only by
     * the reverse branches.
     */
    public double cmValue, ftValue, inchesValue, resultValue;
    /**
     * Always gives two decimals and at least one integer digit, e.g. 10.866 formats as "10.87" and
     * 0.5 as "0.50".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Set in setupUnitLabels, which must run before onCreate reads the flag from it.
     */
    public SharedPreferences preferences;

    /**
     * What FeaturedConvertRunnable converts: the fields of the form on show (the value, the whole
     * unit and the remainder), the line that sums them up, and the conversion of unitType.
     */
    public TextInputEditText mainInput, wholeInput, remainderInput;
    public TextView summaryView;
    public FeaturedItem featuredUnit;
    /** Set while a conversion writes the fields. */
    public boolean isUpdating;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Any exception during setup prints its trace and finishes the activity.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_featured_unit_conversion);

            // The status bar color is set only on API 21 and above, with a different color from
            // API 23 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            // bindViews must come first, because setupUnitLabels writes to titleView and the
            // layouts it finds; setupUnitLabels also loads the preferences that are read further
            // down.
            bindViews();
            setupUnitLabels();

            // If the action bar cannot be set up, e.g. getSupportActionBar() returns null, the
            // exception is swallowed and the screen carries on; the visible title comes from
            // titleView, not from setTitle.
            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception ignored) {
            }

            calculateButton.setOnClickListener(this);
            swapButton.setOnClickListener(this);
            tintHintColors();

            //show banner ad
            if (!preferences.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                findViewById(R.id.ll_banner_ad).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Looks up every view once; mainInput, wholeInput and remainderInput start on the forward
     * form's fields because cmFtMode starts true.
     */
    public final void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.tv_tool_bar_title);
        cmFtContainer = findViewById(R.id.ll_cm_ft);
        ftCmContainer = findViewById(R.id.ll_ft_cm);
        cmEditText = findViewById(R.id.et_cm);
        ftEditText = findViewById(R.id.et_ft);
        inchesEditText = findViewById(R.id.et_inches);
        cmToFtResultEditText = findViewById(R.id.et_cm_ft);
        ftCmEditText = findViewById(R.id.et_ft_cm);
        inchesCmEditText = findViewById(R.id.et_inches_cm);
        cmInputLayout = findViewById(R.id.tip_cm);
        ftInputLayout = findViewById(R.id.tip_ft);
        inchesInputLayout = findViewById(R.id.tip_inches);
        cmToFtLayout = findViewById(R.id.tip_cm_ft);
        ftCmLayout = findViewById(R.id.tip_ft_cm);
        inchesCmLayout = findViewById(R.id.tip_inches_cm);
        calculateButton = findViewById(R.id.bt_calculate);
        swapButton = findViewById(R.id.bt_swap);
        summaryView = findViewById(R.id.tv_featured_summary);
        mainInput = cmEditText;
        wholeInput = ftEditText;
        remainderInput = inchesEditText;
    }

    public final void setupUnitLabels() {
        Intent intent = getIntent();
        // A missing extra gives 0, which matches no case below and leaves featuredUnit null.
        unitType = intent.getIntExtra("featured_cm_ft", 0);
        // Extras 1 to ITEMS.length map to ITEMS[unitType - 1], e.g. 3 maps to ITEMS[2]; 0,
        // negatives and larger values give null, which onClick checks before converting.
        featuredUnit = unitType >= 1 && unitType <= FeaturedItem.ITEMS.length ? FeaturedItem.ITEMS[unitType - 1] : null;
        preferences = getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);

        // Each case sets the title and the hints of both forms, with the same three unit labels in
        // the same order on each; a unitType outside 1 to 6 leaves the layout's own texts.
        switch (unitType) {
            case 1:
                titleView.setText(getResources().getString(R.string.cm_ft_text));
                cmInputLayout.setHint("Value in cm");
                ftInputLayout.setHint("Value in Ft");
                inchesInputLayout.setHint("Value in inches");
                cmToFtLayout.setHint("Value in cm");
                ftCmLayout.setHint("Value in Ft");
                inchesCmLayout.setHint("Value in inches");
                break;

            case 2:
                titleView.setText(getResources().getString(R.string.m_ft_text));
                cmInputLayout.setHint("Value in meter");
                ftInputLayout.setHint("Value in Ft");
                inchesInputLayout.setHint("Value in inches");
                cmToFtLayout.setHint("Value in meter");
                ftCmLayout.setHint("Value in Ft");
                inchesCmLayout.setHint("Value in inches");
                break;

            case 3:
                titleView.setText(getResources().getString(R.string.gr_pound_text));
                cmInputLayout.setHint("Value in gram");
                ftInputLayout.setHint("Value in pound");
                inchesInputLayout.setHint("Value in ounces");
                cmToFtLayout.setHint("Value in gram");
                ftCmLayout.setHint("Value in pound");
                inchesCmLayout.setHint("Value in ounces");
                break;

            case 4:
                titleView.setText(getResources().getString(R.string.kg_pound_text));
                cmInputLayout.setHint("Value in kg");
                ftInputLayout.setHint("Value in stone");
                inchesInputLayout.setHint("Value in pound");
                cmToFtLayout.setHint("Value in kg");
                ftCmLayout.setHint("Value in stone");
                inchesCmLayout.setHint("Value in pound");
                break;

            case 5:
                titleView.setText(getResources().getString(R.string.kg_ounces_text));
                cmInputLayout.setHint("Value in kg");
                ftInputLayout.setHint("Value in pound");
                inchesInputLayout.setHint("Value in ounces");
                cmToFtLayout.setHint("Value in kg");
                ftCmLayout.setHint("Value in pound");
                inchesCmLayout.setHint("Value in ounces");
                break;

            case 6:
                titleView.setText(getResources().getString(R.string.stones_ounces_text));
                cmInputLayout.setHint("Value in stone");
                ftInputLayout.setHint("Value in pound");
                inchesInputLayout.setHint("Value in ounces");
                cmToFtLayout.setHint("Value in stone");
                ftCmLayout.setHint("Value in pound");
                inchesCmLayout.setHint("Value in ounces");
                break;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Hides the soft keyboard for the focused view, if there is one, before finishing.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View v = getCurrentFocus();
            if (v != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            finish();
        }
        // Still defers to the superclass for every item, home included, and returns its result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Forward splits the value into the whole unit and the remainder, reverse joins them
        // back; with no conversion (unitType 0) Calculate does nothing.
        if (view.getId() == R.id.bt_calculate) {
            // run() is called directly rather than posted, so the conversion runs synchronously on
            // the UI thread before onClick returns.
            if (featuredUnit != null) {
                new FeaturedConvertRunnable(this, cmFtMode ? 0 : 1).run();
            }
        } //calculate button

        else if (view.getId() == R.id.bt_swap) {
            // Each branch shows one container, hides the other and repoints the three input fields
            // at the visible form, keeping cmFtMode and swapped opposite; text typed in the hidden
            // form stays in its fields.
            try {
                if (swapped) {
                    cmFtContainer.setVisibility(View.VISIBLE);
                    ftCmContainer.setVisibility(View.GONE);
                    cmFtMode = true;
                    swapped = false;
                    mainInput = cmEditText;
                    wholeInput = ftEditText;
                    remainderInput = inchesEditText;
                } else {
                    cmFtContainer.setVisibility(View.GONE);
                    ftCmContainer.setVisibility(View.VISIBLE);
                    cmFtMode = false;
                    swapped = true;
                    mainInput = cmToFtResultEditText;
                    wholeInput = ftCmEditText;
                    remainderInput = inchesCmEditText;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The screen's own conversion of its six unit types (the earlier path of Calculate; Calculate
     * now runs FeaturedConvertRunnable, which does the same job for every type).
     */
    public final void convertByUnitType() {
        try {
            switch (unitType) {
                // Forward: 180 cm / 30.48 = 5.9055 ft, so the whole field gets 5 and the remainder
                // field gets 0.9055 * 12 = 10.87 in. Reverse: 5 ft 10 in gives 10 * 2.54 + 5 *
                // 30.48 = 177.80 cm.
                case 1: //cm to ft
                    try {
                        if (cmFtMode) {
                            cmValue = NumberInputParser.parseValue(cmEditText);
                            ftValue = NumberInputParser.parseValue(ftEditText);
                            inchesValue = NumberInputParser.parseValue(inchesEditText);
                            ftValue = cmValue / 30.48;
                            // Casting to int truncates toward zero, so 5.9055 shows as 5 and -5.9
                            // as -5; fractionalPart then supplies the dropped part as a positive
                            // size.
                            ftEditText.setText("" + (int) ftValue);
                            inchesValue = cmValue / 30.48;
                            inchesValue = fractionalPart(inchesValue);
                            inchesValue = inchesValue * 12;
                            inchesEditText.setText("" + decimalFormat.format(inchesValue));
                        } else {
                            ftValue = NumberInputParser.parseValue(ftCmEditText);
                            inchesValue = NumberInputParser.parseValue(inchesCmEditText);
                            resultValue = inchesValue * 2.54 + ftValue * 30.48;
                            cmToFtResultEditText.setText("" + decimalFormat.format(resultValue));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Meters: 1.8 m / 0.3048 = 5.9055 ft, giving 5 ft and 10.87 in. The reverse branch
                // multiplies inches by 0.0254 and feet by 0.3048 to get meters.
                case 2: //m to ft
                    try {
                        if (cmFtMode) {
                            cmValue = NumberInputParser.parseValue(cmEditText);
                            ftValue = NumberInputParser.parseValue(ftEditText);
                            inchesValue = NumberInputParser.parseValue(inchesEditText);
                            ftValue = cmValue / 0.3048;
                            ftEditText.setText("" + (int) ftValue);
                            inchesValue = cmValue / 0.3048;
                            inchesValue = fractionalPart(inchesValue);
                            inchesValue = inchesValue * 12;
                            inchesEditText.setText("" + decimalFormat.format(inchesValue));
                        } else {
                            cmValue = NumberInputParser.parseValue(cmEditText);
                            ftValue = NumberInputParser.parseValue(ftCmEditText);
                            inchesValue = NumberInputParser.parseValue(inchesCmEditText);
                            resultValue = inchesValue * 0.0254 + ftValue * 0.3048;
                            cmToFtResultEditText.setText("" + decimalFormat.format(resultValue));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Grams to pounds and ounces: 1000 g / 453.59237 = 2.2046 lb, giving 2 lb and
                // 0.2046 * 16 = 3.27 oz. The reverse branch weights ounces by 28.34952 and pounds
                // by 453.59237.
                case 3: //gr to lbs
                    try {
                        if (cmFtMode) {
                            cmValue = NumberInputParser.parseValue(cmEditText);
                            ftValue = NumberInputParser.parseValue(ftEditText);
                            inchesValue = NumberInputParser.parseValue(inchesEditText);
                            ftValue = cmValue / 453.59237;
                            ftEditText.setText("" + (int) ftValue);
                            inchesValue = cmValue / 453.59237;
                            inchesValue = fractionalPart(inchesValue);
                            inchesValue = inchesValue * 16;
                            inchesEditText.setText("" + decimalFormat.format(inchesValue));
                        } else {
                            cmValue = NumberInputParser.parseValue(cmEditText);
                            ftValue = NumberInputParser.parseValue(ftCmEditText);
                            inchesValue = NumberInputParser.parseValue(inchesCmEditText);
                            resultValue = inchesValue * 28.34952 + ftValue * 453.59237;
                            cmToFtResultEditText.setText("" + decimalFormat.format(resultValue));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Kilograms to stone and pounds: 70 kg / 6.35029318 = 11.023 st, giving 11 st and
                // 0.023 * 14 = 0.32 lb. The reverse branch weights pounds by 0.453592 and stone by
                // 6.350293.
                case 4: //kg to stone
                    try {
                        if (cmFtMode) {
                            cmValue = NumberInputParser.parseValue(cmEditText);
                            ftValue = NumberInputParser.parseValue(ftEditText);
                            inchesValue = NumberInputParser.parseValue(inchesEditText);
                            ftValue = cmValue / 6.350293180000000;
                            ftEditText.setText("" + (int) ftValue);
                            inchesValue = cmValue / 6.350293180000000;
                            inchesValue = fractionalPart(inchesValue);
                            inchesValue = inchesValue * 14;
                            inchesEditText.setText("" + decimalFormat.format(inchesValue));
                        } else {
                            cmValue = NumberInputParser.parseValue(cmEditText);
                            ftValue = NumberInputParser.parseValue(ftCmEditText);
                            inchesValue = NumberInputParser.parseValue(inchesCmEditText);
                            resultValue = inchesValue * 0.453592 + ftValue * 6.350293;
                            cmToFtResultEditText.setText("" + decimalFormat.format(resultValue));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Here the factor multiplies instead of divides: 2 kg * 2.2046 = 4.4092 lb, giving
                // 4 lb and 0.4092 * 16 = 6.55 oz. Only the input field is parsed in this forward
                // branch.
                case 5: //kg to lb
                    try {
                        if (cmFtMode) {
                            cmValue = NumberInputParser.parseValue(cmEditText);
                            ftValue = cmValue * 2.2046;
                            ftEditText.setText("" + (int) ftValue);
                            inchesValue = cmValue * 2.2046;
                            inchesValue = fractionalPart(inchesValue);
                            inchesValue = inchesValue * 16;
                            inchesEditText.setText("" + decimalFormat.format(inchesValue));
                        } else {
                            ftValue = NumberInputParser.parseValue(ftCmEditText);
                            inchesValue = NumberInputParser.parseValue(inchesCmEditText);
                            resultValue = inchesValue * 0.02834952 + ftValue * 0.453592;
                            cmToFtResultEditText.setText("" + decimalFormat.format(resultValue));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Stone to pounds and ounces: 1.5 st * 14 = 21 lb with no fraction, so the ounces
                // field shows 0.00. The reverse branch converts ounces and pounds back to stone at
                // 0.0044643 and 0.0714290 per unit.
                case 6: //st to lb
                    try {
                        if (cmFtMode) {
                            cmValue = NumberInputParser.parseValue(cmEditText);
                            ftValue = cmValue * 14;
                            ftEditText.setText("" + (int) ftValue);
                            inchesValue = cmValue * 14;
                            inchesValue = fractionalPart(inchesValue);
                            inchesValue = inchesValue * 16;
                            inchesEditText.setText("" + decimalFormat.format(inchesValue));
                        } else {
                            ftValue = NumberInputParser.parseValue(ftCmEditText);
                            inchesValue = NumberInputParser.parseValue(inchesCmEditText);
                            resultValue = inchesValue * 0.0044643 + ftValue * 0.0714290;
                            cmToFtResultEditText.setText("" + decimalFormat.format(resultValue));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the size of the part after the decimal point. 2.75 gives 0.75 through floor, and
     * -2.75 gives 0.75 through ceil followed by a sign flip; positive whole numbers give 0.
     */
    public static double fractionalPart(double f) {
        double returnValue;
        if (f > 0) {
            returnValue = f - Math.floor(f);
        } else {
            returnValue = f - Math.ceil(f);
            returnValue = returnValue * -1;
        }
        return returnValue;
    }

    /** The field's number; NaN when it is empty or holds none. */
    public static double parseInput(EditText field) {
        try {
            // Reads the text first and parses that string; only a NumberFormatException maps to
            // NaN, and any other exception from the parser reaches the caller.
            return NumberInputParser.parseValue(NumberInputParser.getText(field));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Sums up the conversion, e.g. "180 cm = 5 ft 10.866 in". */
    public final void updateSummary(double value, double remainder, long whole) {
        // featuredUnit must be non-null here. The value and the remainder go through
        // AppUtils3.formatDecimal, while whole is printed as a plain long.
        summaryView.setText(AppUtils3.formatDecimal(this, value) + " " + featuredUnit.unit + " = " + whole + " "
                + featuredUnit.wholeUnit + " " + AppUtils3.formatDecimal(this, remainder) + " " + featuredUnit.subunit);
    }

    public final void loadBannerAd() {
        try {
            LinearLayout layout = findViewById(R.id.ll_banner_ad);

            Context context = getApplicationContext();
            AdSize adSize;

            //select adSize
            try {
                // The width in dp is pixels over density, e.g. 1080 px at density 3.0 gives 360,
                // and that width is used to request an adaptive anchored banner for the current
                // orientation.
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                int adWidth = (int) (widthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(FeaturedUnitConversion.this, adWidth);
            } catch (Exception e) {
                // Falls back to the fixed SMART_BANNER size if measuring the display or the
                // adaptive size call throws.
                adSize = AdSize.SMART_BANNER;
            }

            AdBannerLoader.loadBanner(context, layout, adSize);
        } catch (Exception e) {
            // If loading throws, the trace is printed and the banner container is hidden.
            e.printStackTrace();
            findViewById(R.id.ll_banner_ad).setVisibility(View.GONE);
        }
    }

    //edit text hint internal state color
    public final void tintHintColors() {
        try {
            // Reflection sets the private TextInputLayout field named "j3" on all six layouts to
            // the same color. If the field is missing or the set fails, the exception is printed
            // and the remaining layouts are left unchanged.
            Field field = TextInputLayout.class.getDeclaredField("j3");
            field.setAccessible(true);
            field.set(cmInputLayout, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            field.set(ftInputLayout, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            field.set(inchesInputLayout, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            field.set(cmToFtLayout, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            field.set(ftCmLayout, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            field.set(inchesCmLayout, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
