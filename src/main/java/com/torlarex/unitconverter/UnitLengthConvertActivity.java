/*
 * Drives a length-conversion screen with its own on-screen keypad: each key rewrites the text of
 * an input field the soft keyboard cannot edit, a text watcher recomputes the result on every
 * change, and the result is shown with three decimals. Thirteen units are addressed by index 0 to
 * 12. fromIndex and toIndex are the state shared by the unit dialog, the radio handlers, the swap
 * key and the conversion methods. Conversion dispatches on fromIndex to one method per source
 * unit, and that method multiplies or divides by a fixed factor chosen by toIndex. Colours come
 * from a saved palette index that is reread and applied on every resume, and dialogs show either
 * the unit list or the full text of a value.
 */
package com.torlarex.unitconverter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.DecimalFormat;

import com.torlarex.unitconverter.ads.AdManager;
import unnamed.NumberInputParser;

/**
 * The view fields below are null until bindViews runs in onCreate, so any method that touches them
 * must run after that point.
 */
public class UnitLengthConvertActivity extends Activity implements UnitPicker {
    /**
     * Unit names taken from the launching intent. Entry i here, in abbreviations and in
     * englishNames must describe the same unit, because every lookup uses one shared index across
     * the three arrays.
     */
    String[] fullUnitNames;
    String[] abbreviations;
    String[] englishNames;
    EditText fromValueInput;
    TextView fromLabel;
    TextView toLabel;
    TextView fromToMarginLabel;
    TextView fromSpinnerText;
    TextView toSpinnerText;

    /**
     * Set once in onCreate from the input field's text size, which getTextSize reports in pixels.
     */
    float initialTextSize = 0.0f;
    LinearLayout fromLayout;
    LinearLayout toLayout;
    LinearLayout mainButtonsLayout;
    LinearLayout sideButtonsLayout;
    LinearLayout adsLayout;
    LinearLayout oneButtonLayout;
    LinearLayout twoButtonLayout;
    LinearLayout threeButtonLayout;
    LinearLayout fourButtonLayout;
    LinearLayout fiveButtonLayout;
    LinearLayout sixButtonLayout;
    LinearLayout sevenButtonLayout;
    LinearLayout eightButtonLayout;
    LinearLayout nineButtonLayout;
    LinearLayout zeroButtonLayout;
    LinearLayout dotButtonLayout;
    LinearLayout swapButtonLayout;
    LinearLayout backSpaceButtonLayout;
    LinearLayout plusMinusButtonLayout;
    LinearLayout paletteButtonLayout;
    LinearLayout homeButtonLayout;
    TextView sevenLabel;
    TextView eightLabel;
    TextView nineLabel;
    TextView fourLabel;
    TextView fiveLabel;
    TextView sixLabel;
    TextView oneLabel;
    TextView twoLabel;
    TextView threeLabel;
    TextView dotLabel;
    TextView zeroLabel;
    TextView plusMinusLabel;
    TextView fromSpinnerEnglishText;
    TextView toEnglishSpinnerText;
    ImageView toSpinnerImage;

    /**
     * Selected source and target units, as indexes into the three name arrays and into the switch
     * in convertValue. The defaults 0 and 1 match the labels onCreate shows first, so the screen
     * never starts with both sides on the same unit.
     */
    int fromIndex = 0;
    int toIndex = 1;

    /**
     * These hold resource ids, not colour values. selectPaletteColors fills them, and
     * applyPaletteTheme and the dialogs resolve them through getResources, so they must be filled
     * before either of those runs. onResume keeps that order by calling loadSavedPalette first.
     */
    int buttonDrawable = 0;
    int textColor = 0;
    int backgroundColor = 0;
    int lightBackgroundColor = 0;
    int lightButtonDrawable = 0;
    int lightBackgroundColor2 = 0;
    int radioButtonDrawable = 0;
    int spinnerImageDrawable = 0;

    TextView toValueText;
    Typeface typeface;
    /**
     * Rebuilt by each showUnitSelectionDialog call, so the radio handlers always act on the
     * buttons of the most recently opened dialog. It stays null until the first dialog is shown.
     */
    RadioButton[] categoryRadioButtons;
    SharedPreferences paletteSharedPreferences;
    /**
     * Palette choice read from shared preferences. Values 0 to 7 pick a colour set, and any other
     * value falls back to the same set as 0.
     */
    int paletteColorIndex = 0;

    /*
     * This method binds all views in the current layout to java Objects
     */
    private void bindViews() {
        // Must run after setContentView, because findViewById searches the inflated layout. An id
        // that the layout lacks leaves its field null, and the failure only shows when that field
        // is first used.
        fromValueInput = (EditText) findViewById(R.id.unit_from_text_view_length);
        toValueText = (TextView) findViewById(R.id.unit_to_text_view_length);
        fromLabel = (TextView) findViewById(R.id.unit_from_label_text_view_length);
        toLabel = (TextView) findViewById(R.id.unit_to_label_text_view_length);
        fromToMarginLabel = (TextView) findViewById(R.id.unit_from_to_margin_text_view_length);
        fromSpinnerText = (TextView) findViewById(R.id.unit_from_spinner_text_view_length);
        toSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_length);
        sevenLabel = (TextView) findViewById(R.id.unit_seven_text_view_length);
        eightLabel = (TextView) findViewById(R.id.unit_eight_text_view_length);
        nineLabel = (TextView) findViewById(R.id.unit_nine_text_view_length);
        fourLabel = (TextView) findViewById(R.id.unit_four_text_view_length);
        fiveLabel = (TextView) findViewById(R.id.unit_five_text_view_length);
        sixLabel = (TextView) findViewById(R.id.unit_six_text_view_length);
        oneLabel = (TextView) findViewById(R.id.unit_one_text_view_length);
        twoLabel = (TextView) findViewById(R.id.unit_two_text_view_length);
        threeLabel = (TextView) findViewById(R.id.unit_three_text_view_length);
        dotLabel = (TextView) findViewById(R.id.unit_dot_text_view_length);
        zeroLabel = (TextView) findViewById(R.id.unit_zero_text_view_length);
        plusMinusLabel = (TextView) findViewById(R.id.unit_plus_minus_text_view_length);
        fromSpinnerEnglishText = (TextView) findViewById(R.id.unit_from_spinner_text_view_english_length);
        toEnglishSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_english_length);
        oneButtonLayout = (LinearLayout) findViewById(R.id.unit_one_button_layout_length);
        twoButtonLayout = (LinearLayout) findViewById(R.id.unit_two_button_layout_length);
        threeButtonLayout = (LinearLayout) findViewById(R.id.unit_three_button_layout_length);
        fourButtonLayout = (LinearLayout) findViewById(R.id.unit_four_button_layout_length);
        fiveButtonLayout = (LinearLayout) findViewById(R.id.unit_five_button_layout_length);
        sixButtonLayout = (LinearLayout) findViewById(R.id.unit_six_button_layout_length);
        sevenButtonLayout = (LinearLayout) findViewById(R.id.unit_seven_button_layout_length);
        eightButtonLayout = (LinearLayout) findViewById(R.id.unit_eight_button_layout_length);
        nineButtonLayout = (LinearLayout) findViewById(R.id.unit_nine_button_layout_length);
        zeroButtonLayout = (LinearLayout) findViewById(R.id.unit_zero_button_layout_length);
        dotButtonLayout = (LinearLayout) findViewById(R.id.unit_dot_button_layout_length);
        backSpaceButtonLayout = (LinearLayout) findViewById(R.id.unit_back_space_button_layout_length);
        swapButtonLayout = (LinearLayout) findViewById(R.id.unit_swap_button_layout_length);
        homeButtonLayout = (LinearLayout) findViewById(R.id.unit_home_button_layout_length);
        paletteButtonLayout = (LinearLayout) findViewById(R.id.unit_palette_button_layout_length);
        plusMinusButtonLayout = (LinearLayout) findViewById(R.id.unit_plus_minus_button_layout_length);
        mainButtonsLayout = (LinearLayout) findViewById(R.id.unit_main_buttons_length);
        sideButtonsLayout = (LinearLayout) findViewById(R.id.unit_side_buttons_length);
        fromLayout = (LinearLayout) findViewById(R.id.unit_from_layout_view_length);
        toLayout = (LinearLayout) findViewById(R.id.unit_to_layout_view_length);
        toSpinnerImage = (ImageView) findViewById(R.id.unit_to_spinner_image_view_length);
        adsLayout = (LinearLayout) findViewById(R.id.unit_length_ads_layout);
    }

    /*
     * This method converts the value from the specified index to target index
	 * if from and to index are same the value is returned the as it is
	 */
    private Double convertValue(Double numToConvert, Double returnVal) {
        // Returns the input unchanged when the indexes match, and otherwise the result of the
        // method picked by fromIndex. If no case matches, or if anything inside the try throws,
        // the returnVal passed in comes back as is.
        try {
            // When both indexes match, the input is returned unchanged without calling a
            // from method. Each of those methods has no branch for its own index.
            if (fromIndex == toIndex) {
                returnVal = numToConvert;
            } else {
                // Each case number is the source unit index, so case k must call the method that
                // treats its argument as unit k. For example, fromIndex 2, toIndex 9 and input 3
                // reach fromMiles, which returns 3 × 8 = 24.
                switch (fromIndex) {
                    case 0:
                        returnVal = fromMetres(numToConvert);
                        break;
                    case 1:
                        returnVal = fromKilometres(numToConvert);
                        break;
                    case 2:
                        returnVal = fromMiles(numToConvert);
                        break;
                    case 3:
                        returnVal = fromCentimetres(numToConvert);
                        break;
                    case 4:
                        returnVal = fromMillimetres(numToConvert);
                        break;
                    case 5:
                        returnVal = fromFeet(numToConvert);
                        break;
                    case 6:
                        returnVal = fromInches(numToConvert);
                        break;
                    case 7:
                        returnVal = fromYards(numToConvert);
                        break;
                    case 8:
                        returnVal = fromDecimetres(numToConvert);
                        break;
                    case 9:
                        returnVal = fromFurlongs(numToConvert);
                        break;
                    case 10:
                        returnVal = fromChains(numToConvert);
                        break;
                    case 11:
                        returnVal = fromLeagues(numToConvert);
                        break;
                    // Index 12 is handled by fromNauticalMiles. Keep this case in step with that
                    // method if units are added.
                    case 12:
                        returnVal = fromNauticalMiles(numToConvert);
                        break;
                }
            }
        } catch (Exception e) {

        }
        return returnVal;
    }

    /*
     *  This method handles conversion from index 0 to other units
     */
    private Double fromMetres(Double returnVal) {
        // Each branch maps a metre value straight to the target unit with no intermediate base
        // unit, so every pair of units has its own factor. For example, toIndex 5 turns 5 into 5 ×
        // 3.2808 = 16.404. A toIndex of 0, or one outside 1..12, matches no branch and returns the
        // input unchanged.
        if (toIndex == 1) {
            returnVal = returnVal / 1000;
        } else if (toIndex == 2) {
            returnVal = returnVal * 0.00062137;
        } else if (toIndex == 3) {
            // Dividing by 0.01 equals multiplying by 100, so 1.5 gives 150. Binary rounding can
            // leave a tiny remainder, which the three-decimal display hides.
            returnVal = returnVal / (0.01);
        } else if (toIndex == 4) {
            returnVal = returnVal / (0.001);
        } else if (toIndex == 5) {
            returnVal = returnVal * 3.2808;
        } else if (toIndex == 6) {
            returnVal = returnVal * 39.37;
        } else if (toIndex == 7) {
            returnVal = returnVal * 1.0936;
        } else if (toIndex == 8) {
            returnVal = returnVal / (0.1);
        } else if (toIndex == 9) {
            returnVal = returnVal * 0.004971;
        } else if (toIndex == 10) {
            returnVal = returnVal * 0.04971;
        } else if (toIndex == 11) {
            returnVal = returnVal * 0.00020712;
        } else if (toIndex == 12) {
            returnVal = returnVal * 0.00053996;
        }
        return returnVal;
    }

    /*
     * This method handles conversion from index 1 to other specified units
     */
    private Double fromKilometres(Double returnVal) {
        // Dividing by 0.001 equals multiplying by 1000. With toIndex 0, 2.5 gives 2500, which
        // reverses the toIndex 1 branch of fromMetres.
        if (toIndex == 0) {
            returnVal = returnVal / 0.001;
        } else if (toIndex == 2) {
            // 2 gives 2 × 0.62137 = 1.24274, which displays as 1.243 after rounding to three
            // decimals.
            returnVal = returnVal * 0.62137;
        } else if (toIndex == 3) {
            returnVal = returnVal * (100000);
        } else if (toIndex == 4) {
            returnVal = returnVal * 1000000;
        } else if (toIndex == 5) {
            returnVal = returnVal * 3280.8;
        } else if (toIndex == 6) {
            returnVal = returnVal * 39370;
        } else if (toIndex == 7) {
            returnVal = returnVal * 1093.6;
        } else if (toIndex == 8) {
            // Dividing by 0.0001 equals multiplying by 10000, so 0.3 gives 3000.
            returnVal = returnVal / (0.0001);
        } else if (toIndex == 9) {
            returnVal = returnVal * 4.971;
        } else if (toIndex == 10) {
            returnVal = returnVal * 49.71;
        } else if (toIndex == 11) {
            returnVal = returnVal * 0.20712;
        } else if (toIndex == 12) {
            returnVal = returnVal * 0.53996;
        }
        return returnVal;
    }

    /*
     * This method handles conversion from index 2 to other specified units
     */
    private Double fromMiles(Double returnVal) {
        // With toIndex 5, 2 gives 2 × 5280 = 10560. Many factors here are the reciprocals of those
        // in fromMetres and fromKilometres.
        if (toIndex == 0) {
            returnVal = returnVal / 0.00062137;
        } else if (toIndex == 1) {
            // This divides by the same factor that fromKilometres multiplies by, so the pair stays
            // reciprocal: 1 gives about 1.60935.
            returnVal = returnVal / 0.62137;
        } else if (toIndex == 3) {
            returnVal = returnVal * 160930;
        } else if (toIndex == 4) {
            returnVal = returnVal * 1609300;
        } else if (toIndex == 5) {
            returnVal = returnVal * 5280;
        } else if (toIndex == 6) {
            returnVal = returnVal * 63360;
        } else if (toIndex == 7) {
            returnVal = returnVal * 1760;
        } else if (toIndex == 8) {
            returnVal = returnVal * 16093;
        } else if (toIndex == 9) {
            // This branch multiplies by 8, so 0.5 gives 4. The chains branch below uses ten times
            // that factor, matching the ×10 in fromFurlongs.
            returnVal = returnVal * 8;
        } else if (toIndex == 10) {
            returnVal = returnVal * 80;
        } else if (toIndex == 11) {
            returnVal = returnVal * 0.33333;
        } else if (toIndex == 12) {
            returnVal = returnVal * 0.86898;
        }
        return returnVal;
    }

    /*
     * This method handles conversion from index 3 to other specified units
     */
    private Double fromCentimetres(Double returnVal) {
        // With toIndex 0, 250 gives 2.5. The factors for toIndex 9 to 12 are the fromMetres
        // factors divided by 100, for example 0.004971 / 100 = 0.00004971, so they keep the same
        // digits.
        if (toIndex == 0) {
            returnVal = returnVal / 100;
        } else if (toIndex == 1) {
            returnVal = returnVal / 100000;
        } else if (toIndex == 2) {
            returnVal = returnVal * 0.0000062137;
        } else if (toIndex == 4) {
            returnVal = returnVal / 0.1;
        } else if (toIndex == 5) {
            returnVal = returnVal * 0.032808;
        } else if (toIndex == 6) {
            returnVal = returnVal * 0.3937;
        } else if (toIndex == 7) {
            returnVal = returnVal * 0.010936;
        } else if (toIndex == 8) {
            returnVal = returnVal / 10;
        } else if (toIndex == 9) {
            returnVal = returnVal * 0.00004971;
        } else if (toIndex == 10) {
            returnVal = returnVal * 0.0004971;
        } else if (toIndex == 11) {
            returnVal = returnVal * 0.0000020712;
        } else if (toIndex == 12) {
            returnVal = returnVal * 0.0000053996;
        }
        return returnVal;
    }

    /*
     * This method handles conversion from index 4 to other specified units
     */
    private Double fromMillimetres(Double returnVal) {
        // With toIndex 3, 50 gives 50 / 10 = 5. This is the inverse of fromCentimetres's toIndex
        // 4 branch, which divides by 0.1.
        if (toIndex == 0) {
            returnVal = returnVal / 1000;
        } else if (toIndex == 1) {
            returnVal = returnVal / 1000000;
        } else if (toIndex == 2) {
            // This factor is the fromMetres miles factor 0.00062137 divided by 1000, so 1000000
            // gives 0.62137.
            returnVal = returnVal * 0.00000062137;
        } else if (toIndex == 3) {
            returnVal = returnVal / 10;
        } else if (toIndex == 5) {
            returnVal = returnVal * 0.0032808;
        } else if (toIndex == 6) {
            returnVal = returnVal * 0.03937;
        } else if (toIndex == 7) {
            returnVal = returnVal * 0.0010936;
        } else if (toIndex == 8) {
            // Dividing by 100 turns millimetres into decimetres, so 250 gives 2.5. This mirrors
            // the division by 0.01 in fromDecimetres.
            returnVal = returnVal / 100;
        } else if (toIndex == 9) {
            returnVal = returnVal * 0.000004971;
        } else if (toIndex == 10) {
            returnVal = returnVal * 0.00004971;
        } else if (toIndex == 11) {
            returnVal = returnVal * 0.00000020712;
        } else if (toIndex == 12) {
            returnVal = returnVal * 0.00000053996;
        }
        return returnVal;
    }

    /*
     * This method handles conversion from index 5 to other specified units
     */

    private Double fromFeet(Double returnVal) {
        // With toIndex 6, 3 gives 3 × 12 = 36. The toIndex 0 branch divides by the same 3.2808
        // that fromMetres multiplies by, so that pair round-trips up to floating-point
        // rounding.
        if (toIndex == 0) {
            returnVal = returnVal / 3.2808;
        } else if (toIndex == 1) {
            returnVal = returnVal / 3280.8;
        } else if (toIndex == 2) {
            // 5280 gives 5280 × 0.00018939 = 0.9999792, which displays as 1.000.
            returnVal = returnVal * 0.00018939;
        } else if (toIndex == 3) {
            returnVal = returnVal / 0.032808;
        } else if (toIndex == 4) {
            returnVal = returnVal / 0.0032808;
        } else if (toIndex == 6) {
            returnVal = returnVal * 12;
        } else if (toIndex == 7) {
            // 3 gives 0.99999, which displays as 1.000 because the factor is a third rounded to
            // five digits.
            returnVal = returnVal * 0.33333;
        } else if (toIndex == 8) {
            returnVal = returnVal / 0.32808;
        } else if (toIndex == 9) {
            returnVal = returnVal * 0.0015151;
        } else if (toIndex == 10) {
            returnVal = returnVal * 0.015151;
        } else if (toIndex == 11) {
            returnVal = returnVal * 0.000063131;
        } else if (toIndex == 12) {
            returnVal = returnVal * 0.00016458;
        }
        return returnVal;
    }

    /*
     * This method handles conversion from index 6 to other specified units
     */

    private Double fromInches(Double returnVal) {
        // The metric branches divide by the same constants that the metric methods multiply by.
        // For example, toIndex 0 turns 39.37 into exactly 1, and toIndex 3 turns 0.3937 into 1.
        if (toIndex == 0) {
            returnVal = returnVal / 39.37;
        } else if (toIndex == 1) {
            returnVal = returnVal / 39370;
        } else if (toIndex == 2) {
            returnVal = returnVal * 0.000015783;
        } else if (toIndex == 3) {
            returnVal = returnVal / 0.3937;
        } else if (toIndex == 4) {
            returnVal = returnVal / 0.03937;
        } else if (toIndex == 5) {
            // 24 gives 24 × 0.083333 = 1.999992, which displays as 2.000.
            returnVal = returnVal * 0.083333;
        } else if (toIndex == 7) {
            returnVal = returnVal * 0.027778;
        } else if (toIndex == 8) {
            returnVal = returnVal / 3.937;
        } else if (toIndex == 9) {
            returnVal = returnVal * 0.00012626;
        } else if (toIndex == 10) {
            returnVal = returnVal * 0.0012626;
        } else if (toIndex == 11) {
            returnVal = returnVal * 0.0000052609;
        } else if (toIndex == 12) {
            returnVal = returnVal * 0.000013715;
        }
        return returnVal;
    }

    /*
     * This method handles conversion from index 7 to other specified units
     */

    private Double fromYards(Double returnVal) {
        // With toIndex 5, 2 gives 2 × 3 = 6. Going back with fromFeet multiplies by
        // 0.33333, giving 1.99998, not 2.
        if (toIndex == 0) {
            returnVal = returnVal / 1.0936;
        } else if (toIndex == 1) {
            returnVal = returnVal / 1093.6;
        } else if (toIndex == 2) {
            returnVal = returnVal * 0.00056818;
        } else if (toIndex == 3) {
            returnVal = returnVal / 0.010936;
        } else if (toIndex == 4) {
            returnVal = returnVal / 0.0010936;
        } else if (toIndex == 5) {
            returnVal = returnVal * 3;
        } else if (toIndex == 6) {
            returnVal = returnVal * 36;
        } else if (toIndex == 8) {
            // Dividing by 0.10936 equals multiplying by about 9.144, so 10 gives about 91.441.
            returnVal = returnVal / 0.10936;
        } else if (toIndex == 9) {
            returnVal = returnVal * 0.0045454;
        } else if (toIndex == 10) {
            returnVal = returnVal * 0.045454;
        } else if (toIndex == 11) {
            returnVal = returnVal * 0.00018939;
        } else if (toIndex == 12) {
            returnVal = returnVal * 0.00049374;
        }
        return returnVal;
    }

    /*
     * This method handles conversion from index 8 to other specified units
     */

    private Double fromDecimetres(Double returnVal) {
        // With toIndex 0, 25 gives 2.5. With toIndex 4, dividing by 0.01 multiplies by 100, so 25
        // gives 2500.
        if (toIndex == 0) {
            returnVal = returnVal / 10;
        } else if (toIndex == 1) {
            returnVal = returnVal / 10000;
        } else if (toIndex == 2) {
            returnVal = returnVal * 0.000062137;
        } else if (toIndex == 3) {
            returnVal = returnVal / 0.1;
        } else if (toIndex == 4) {
            returnVal = returnVal / 0.01;
        } else if (toIndex == 5) {
            returnVal = returnVal * 0.32808;
        } else if (toIndex == 6) {
            returnVal = returnVal * 3.937;
        } else if (toIndex == 7) {
            returnVal = returnVal * 0.10936;
        } else if (toIndex == 9) {
            returnVal = returnVal * 0.0004971;
        } else if (toIndex == 10) {
            returnVal = returnVal * 0.004971;
        } else if (toIndex == 11) {
            returnVal = returnVal * 0.000020712;
        } else if (toIndex == 12) {
            returnVal = returnVal * 0.000053996;
        }
        return returnVal;
    }

    /*
     * This method handles conversion from index 9 to other specified units
     */

    private Double fromFurlongs(Double returnVal) {
        // With toIndex 2, 4 gives 4 × 0.125 = 0.5. The toIndex 0 and 1 branches divide by the
        // factors that fromMetres and fromKilometres multiply by, so those pairs round-trip up to
        // rounding.
        if (toIndex == 0) {
            returnVal = returnVal / 0.004971;
        } else if (toIndex == 1) {
            returnVal = returnVal / 4.971;
        } else if (toIndex == 2) {
            returnVal = returnVal * 0.125;
        } else if (toIndex == 3) {
            returnVal = returnVal * 20117;
        } else if (toIndex == 4) {
            returnVal = returnVal * 201170;
        } else if (toIndex == 5) {
            returnVal = returnVal * 660;
        } else if (toIndex == 6) {
            returnVal = returnVal * 7920;
        } else if (toIndex == 7) {
            returnVal = returnVal * 220;
        } else if (toIndex == 8) {
            returnVal = returnVal / 0.0004971;
        } else if (toIndex == 10) {
            returnVal = returnVal * 10;
        } else if (toIndex == 11) {
            returnVal = returnVal * 0.041667;
        } else if (toIndex == 12) {
            returnVal = returnVal * 0.10862;
        }
        return returnVal;
    }

    /*
     * This method handles conversion from index 10 to other specified units
     */

    private Double fromChains(Double returnVal) {
        // With toIndex 9, 10 gives 10 × 0.1 = 1. This is the inverse of fromFurlongs's
        // toIndex 10 branch.
        if (toIndex == 0) {
            returnVal = returnVal / 0.04971;
        } else if (toIndex == 1) {
            returnVal = returnVal / 49.71;
        } else if (toIndex == 2) {
            returnVal = returnVal * 0.0125;
        } else if (toIndex == 3) {
            returnVal = returnVal / 0.0004971;
        } else if (toIndex == 4) {
            returnVal = returnVal * 20117;
        } else if (toIndex == 5) {
            // This branch multiplies by 66, so 2 gives 132. The yards branch below uses a third of
            // that factor, 22.
            returnVal = returnVal * 66;
        } else if (toIndex == 6) {
            returnVal = returnVal * 792;
        } else if (toIndex == 7) {
            returnVal = returnVal * 22;
        } else if (toIndex == 8) {
            returnVal = returnVal / 0.004971;
        } else if (toIndex == 9) {
            returnVal = returnVal * 0.1;
        } else if (toIndex == 11) {
            returnVal = returnVal * 0.0041667;
        } else if (toIndex == 12) {
            returnVal = returnVal * 0.010862;
        }
        return returnVal;
    }

    /*
     * This method handles conversion from index 11 to other specified units
     */

    private Double fromLeagues(Double returnVal) {
        // With toIndex 2, 2 gives 6. The toIndex 7 branch multiplies by 5280, so 1 gives 5280.
        if (toIndex == 0) {
            returnVal = returnVal / 0.00020712;
        } else if (toIndex == 1) {
            returnVal = returnVal / 0.20712;
        } else if (toIndex == 2) {
            returnVal = returnVal * 3;
        } else if (toIndex == 3) {
            returnVal = returnVal * 482800;
        } else if (toIndex == 4) {
            returnVal = returnVal * 4828000;
        } else if (toIndex == 5) {
            returnVal = returnVal * 15840;
        } else if (toIndex == 6) {
            returnVal = returnVal * 190080;
        } else if (toIndex == 7) {
            returnVal = returnVal * 5280;
        } else if (toIndex == 8) {
            returnVal = returnVal * 48280;
        } else if (toIndex == 9) {
            returnVal = returnVal * 24;
        } else if (toIndex == 10) {
            returnVal = returnVal * 240;
        } else if (toIndex == 12) {
            returnVal = returnVal * 2.6069;
        }
        return returnVal;
    }

    /*
     * This method handles conversion from index 12 to other specified units
     */

    private Double fromNauticalMiles(Double returnVal) {
        // There is no toIndex 12 branch, so a call with toIndex 12 would return the input
        // unchanged, the same as the equal-index path in convertValue. With toIndex 4, 1 gives
        // 1852000.
        if (toIndex == 0) {
            returnVal = returnVal / 0.00053996;
        } else if (toIndex == 1) {
            returnVal = returnVal / 0.53996;
        } else if (toIndex == 2) {
            returnVal = returnVal * 1.1508;
        } else if (toIndex == 3) {
            returnVal = returnVal * 185200;
        } else if (toIndex == 4) {
            returnVal = returnVal * 1852000;
        } else if (toIndex == 5) {
            returnVal = returnVal * 6076.1;
        } else if (toIndex == 6) {
            returnVal = returnVal * 72913;
        } else if (toIndex == 7) {
            returnVal = returnVal * 2025.4;
        } else if (toIndex == 8) {
            returnVal = returnVal * 18520;
        } else if (toIndex == 9) {
            returnVal = returnVal * 9.2062;
        } else if (toIndex == 10) {
            returnVal = returnVal * 92.062;
        } else if (toIndex == 11) {
            returnVal = returnVal * 0.38359;
        }
        return returnVal;
    }

    /**
     * Loads the font asset once per onCreate and keeps it in typeface, which both dialogs reuse
     * later. This must run after bindViews, or the setTypeface calls below act on null views.
     */
    private void applyTypeface() {
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        // The bold style is requested on a light face. When the font has no bold variant, Android
        // synthesises the bold.
        fromValueInput.setTypeface(typeface, Typeface.BOLD);
        toValueText.setTypeface(typeface, Typeface.BOLD);
        fromLabel.setTypeface(typeface, Typeface.BOLD);
        toLabel.setTypeface(typeface, Typeface.BOLD);
        fromSpinnerText.setTypeface(typeface, Typeface.BOLD);
        toSpinnerText.setTypeface(typeface, Typeface.BOLD);
        fromSpinnerEnglishText.setTypeface(typeface, Typeface.BOLD);
        toEnglishSpinnerText.setTypeface(typeface, Typeface.BOLD);
        sevenLabel.setTypeface(typeface, Typeface.BOLD);
        eightLabel.setTypeface(typeface, Typeface.BOLD);
        nineLabel.setTypeface(typeface, Typeface.BOLD);
        fourLabel.setTypeface(typeface, Typeface.BOLD);
        fiveLabel.setTypeface(typeface, Typeface.BOLD);
        sixLabel.setTypeface(typeface, Typeface.BOLD);
        oneLabel.setTypeface(typeface, Typeface.BOLD);
        twoLabel.setTypeface(typeface, Typeface.BOLD);
        threeLabel.setTypeface(typeface, Typeface.BOLD);
        dotLabel.setTypeface(typeface, Typeface.BOLD);
        zeroLabel.setTypeface(typeface, Typeface.BOLD);
        plusMinusLabel.setTypeface(typeface, Typeface.BOLD);
    }

    /*
     * This method sets up the views and the initial units
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.length_unit_calculation_activity);

        Intent intent = getIntent();
        // The launcher must supply this string array. Its length bounds the loops in the unit
        // dialog and the radio handlers, and it is indexed in step with the two resource arrays
        // loaded next.
        fullUnitNames = intent.getStringArrayExtra("length_units");
        abbreviations = getResources().getStringArray(R.array.length_array_abbr);
        englishNames = getResources().getStringArray(R.array.length_array_english);

        // Get references to all views from the layout.xml of the current
        // activity
        bindViews();
        applyTypeface();

        // Formating the default value of labels from and to with initial indexes
        initialTextSize = fromValueInput.getTextSize();

        // These four labels show units 0 and 1 to match the default fromIndex and toIndex.
        // Changing either default means changing these indexes too.
        fromSpinnerText.setText(abbreviations[0]);
        toSpinnerText.setText(abbreviations[1]);
        fromSpinnerEnglishText.setText(englishNames[0]);
        toEnglishSpinnerText.setText(englishNames[1]);

        // Creating OnLongClickListener on backspace button which clears the
        // from input box with long press
        backSpaceButtonLayout.setOnLongClickListener(backspaceLongClickListener);

        // TYPE_NULL keeps the soft keyboard away from the field, so the text changes through the
        // keypad handlers in this class rather than through typing.
        fromValueInput.setInputType(InputType.TYPE_NULL);

        // Creating the click event listener on fromValueInput
        fromValueInput.setOnClickListener(inputClickListener);

        // Creating the click event listener on toValueText
        toValueText.setOnClickListener(outputClickListener);

        // The watcher is attached before the first updateResult call, so every later
        // setText on the input recomputes the result.
        fromValueInput.addTextChangedListener(conversionWatcher);
        // Fills the result field for the initial empty input before any key is pressed.
        updateResult();
        // Both ad calls get the application context rather than the activity, and the banner is
        // given adsLayout as its container.
        AdManager.showBanner(getApplicationContext(), adsLayout);
        AdManager.showInterstitial(getApplicationContext());
    }

    /*
     * This method launches the color palette page
     */
    public void paletteClickEventLength(View view) {
        // The palette screen is started without asking for a result. The new colours are picked up
        // by this activity's onResume when the user comes back.
        Intent myIntent = new Intent(getApplicationContext(), UnitColorChangeActivity.class);
        startActivity(myIntent);
    }

    /*
     * This method applies the effects for the group one buttons
     */
    final void applyEffectsGroupOne() {
        // Each group passes one keypad row, three entry keys plus the side key at its end, to the
        // matching ViewEffects row method. onResume calls all four groups after the palette has
        // been applied.
        ViewEffects.applyFirstRowEffect(this, sevenButtonLayout);
        ViewEffects.applyFirstRowEffect(this, eightButtonLayout);
        ViewEffects.applyFirstRowEffect(this, nineButtonLayout);
        ViewEffects.applyFirstRowEffect(this, backSpaceButtonLayout);
    }

    /*
     * This method applies the effects for the group two buttons
     */
    final void applyEffectsGroupTwo() {
        ViewEffects.applySecondRowEffect(this, fourButtonLayout);
        ViewEffects.applySecondRowEffect(this, fiveButtonLayout);
        ViewEffects.applySecondRowEffect(this, sixButtonLayout);
        ViewEffects.applySecondRowEffect(this, swapButtonLayout);
    }

    /*
     * This method applies the effects for the group three buttons
     */
    final void applyEffectsGroupThree() {
        ViewEffects.applyThirdRowEffect(this, oneButtonLayout);
        ViewEffects.applyThirdRowEffect(this, twoButtonLayout);
        ViewEffects.applyThirdRowEffect(this, threeButtonLayout);
        ViewEffects.applyThirdRowEffect(this, paletteButtonLayout);
    }

    /*
     * This method applies the effects for the group four buttons
     */
    final void applyEffectsGroupFour() {
        ViewEffects.applyFourthRowEffect(this, dotButtonLayout);
        ViewEffects.applyFourthRowEffect(this, zeroButtonLayout);
        ViewEffects.applyFourthRowEffect(this, plusMinusButtonLayout);
        ViewEffects.applyFourthRowEffect(this, homeButtonLayout);
    }

    /*
     * Loads the saved palette colors if exist
     */
    private void loadSavedPalette() {
        // Mode 0 is Context.MODE_PRIVATE. A missing key yields 0, the first palette, so a fresh
        // install starts with that set.
        paletteSharedPreferences = getSharedPreferences("paletteColorDetails", 0);
        paletteColorIndex = paletteSharedPreferences.getInt("palette_image_color", 0);
        selectPaletteColors();
    }

    /*
     * Match the saved palette to the corresponding index to get the colors for the index
     */
    private void selectPaletteColors() {
        // Each case fills all eight palette fields together, so a theme never mixes colour sets.
        // The default branch repeats case 0 for a stored index outside 0..7, such as 9 or -1.
        switch (paletteColorIndex) {
            case 0:
                buttonDrawable = R.drawable.saffron_button_drawable;
                textColor = R.color.saffron;
                backgroundColor = R.color.saffron_variant;
                lightButtonDrawable = R.drawable.saffron_light_button_drawable;
                lightBackgroundColor2 = R.color.saffron_light;
                lightBackgroundColor = R.color.saffron_light_variant;
                radioButtonDrawable = R.drawable.custom_radio_button_saffron;
                spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
                break;
            case 1:
                buttonDrawable = R.drawable.green_button_drawable;
                textColor = R.color.green;
                backgroundColor = R.color.green_variant;
                lightButtonDrawable = R.drawable.green_light_button_drawable;
                lightBackgroundColor2 = R.color.green_light;
                lightBackgroundColor = R.color.green_light_variant;
                radioButtonDrawable = R.drawable.custom_radio_button_green;
                spinnerImageDrawable = R.drawable.green_border_spinner_image;
                break;
            case 2:
                buttonDrawable = R.drawable.gold_button_drawable;
                textColor = R.color.gold;
                backgroundColor = R.color.gold_variant;
                lightButtonDrawable = R.drawable.gold_light_button_drawable;
                lightBackgroundColor2 = R.color.gold_light;
                lightBackgroundColor = R.color.gold_light_variant;
                radioButtonDrawable = R.drawable.custom_radio_button_gold;
                spinnerImageDrawable = R.drawable.gold_border_spinner_image;
                break;
            case 3:
                buttonDrawable = R.drawable.blue_button_drawable;
                textColor = R.color.blue;
                backgroundColor = R.color.blue_variant;
                lightButtonDrawable = R.drawable.blue_light_button_drawable;
                lightBackgroundColor2 = R.color.blue_light;
                lightBackgroundColor = R.color.blue_light_variant;
                radioButtonDrawable = R.drawable.custom_radio_button_blue;
                spinnerImageDrawable = R.drawable.blue_border_spinner_image;
                break;
            case 4:
                buttonDrawable = R.drawable.red_button_drawable;
                textColor = R.color.red;
                backgroundColor = R.color.red_variant;
                lightButtonDrawable = R.drawable.red_light_button_drawable;
                lightBackgroundColor2 = R.color.red_light;
                lightBackgroundColor = R.color.red_light_variant;
                radioButtonDrawable = R.drawable.custom_radio_button_red;
                spinnerImageDrawable = R.drawable.red_border_spinner_image;
                break;
            case 5:
                buttonDrawable = R.drawable.light_green_button_drawable;
                textColor = R.color.light_green;
                backgroundColor = R.color.light_green_variant;
                lightButtonDrawable = R.drawable.light_green_light_button_drawable;
                lightBackgroundColor2 = R.color.light_green_light;
                lightBackgroundColor = R.color.light_green_light_variant;
                radioButtonDrawable = R.drawable.custom_radio_button_light_green;
                spinnerImageDrawable = R.drawable.light_green_border_spinner_image;
                break;
            case 6:
                buttonDrawable = R.drawable.brown_button_drawable;
                textColor = R.color.brown;
                backgroundColor = R.color.brown_variant;
                lightButtonDrawable = R.drawable.brown_light_button_drawable;
                lightBackgroundColor2 = R.color.brown_light;
                lightBackgroundColor = R.color.brown_light_variant;
                radioButtonDrawable = R.drawable.custom_radio_button_brown;
                spinnerImageDrawable = R.drawable.brown_border_spinner_image;
                break;
            case 7:
                buttonDrawable = R.drawable.light_blue_button_drawable;
                textColor = R.color.light_blue;
                backgroundColor = R.color.light_blue_variant;
                lightButtonDrawable = R.drawable.light_blue_light_button_drawable;
                lightBackgroundColor2 = R.color.light_blue_light;
                lightBackgroundColor = R.color.light_blue_light_variant;
                radioButtonDrawable = R.drawable.custom_radio_button_light_blue;
                spinnerImageDrawable = R.drawable.light_blue_border_spinner_image;
                break;
            default:
                buttonDrawable = R.drawable.saffron_button_drawable;
                textColor = R.color.saffron;
                backgroundColor = R.color.saffron_variant;
                lightButtonDrawable = R.drawable.saffron_light_button_drawable;
                lightBackgroundColor2 = R.color.saffron_light;
                lightBackgroundColor = R.color.saffron_light_variant;
                radioButtonDrawable = R.drawable.custom_radio_button_saffron;
                spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
        }
    }

    /*
     * This method applies changes to views
     */
    private void applyPaletteTheme() {
        // setBackground exists only from API level 16, Jelly Bean, so older devices get the same
        // drawables through the deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            oneButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
            twoButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
            threeButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
            fourButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
            fiveButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
            sixButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
            sevenButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
            eightButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
            nineButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
            zeroButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
            dotButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
            plusMinusButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
            // The four side keys get the light drawable, while the twelve entry keys and the
            // margin label get the main one.
            backSpaceButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
            swapButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
            homeButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
            paletteButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
            fromToMarginLabel.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
        } else {
            oneButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
            twoButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
            threeButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
            fourButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
            fiveButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
            sixButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
            sevenButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
            eightButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
            nineButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
            zeroButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
            dotButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
            plusMinusButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
            backSpaceButtonLayout.setBackground(getResources().getDrawable(lightButtonDrawable));
            swapButtonLayout.setBackground(getResources().getDrawable(lightButtonDrawable));
            homeButtonLayout.setBackground(getResources().getDrawable(lightButtonDrawable));
            paletteButtonLayout.setBackground(getResources().getDrawable(lightButtonDrawable));
            fromToMarginLabel.setBackground(getResources().getDrawable(buttonDrawable));
        }
        // The two button panels take the variant colour and the light variant colour, resolved
        // from the palette ids into colour values here.
        mainButtonsLayout.setBackgroundColor(getResources().getColor(backgroundColor));
        sideButtonsLayout.setBackgroundColor(getResources().getColor(lightBackgroundColor));
        // The ads strip is tinted only in portrait. In landscape it keeps whatever background the
        // layout gives it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            adsLayout.setBackgroundColor(getResources().getColor(lightBackgroundColor));
        }
        // Only the target side takes the palette text colour and spinner image: its label, value
        // and both unit texts. The source side keeps its layout colours.
        toSpinnerImage.setImageResource(spinnerImageDrawable);
        toLabel.setTextColor(getResources().getColor(textColor));
        toValueText.setTextColor(getResources().getColor(textColor));
        toEnglishSpinnerText.setTextColor(getResources().getColor(textColor));
        toSpinnerText.setTextColor(getResources().getColor(textColor));
    }

    /*
     * Load the palette colors and apply them from the onResume method
     */
    @Override
    protected void onResume() {
        // This runs after onCreate and again each time the screen returns to the foreground, so
        // the palette is reread before it is applied. applyPaletteTheme must follow
        // loadSavedPalette, or it would resolve ids that are still 0.
        super.onResume();
        loadSavedPalette();
        applyPaletteTheme();
        applyEffectsGroupOne();
        applyEffectsGroupTwo();
        applyEffectsGroupThree();
        applyEffectsGroupFour();
    }

    /*
     * This method opens the unit selection dialog for the clicked from or to layout
     */
    public void invoke_unit_spinner_length(View view) {

        // Both unit areas share this click handler. The view id decides which side the dialog
        // edits, and any other id does nothing.
        switch (view.getId()) {
            case R.id.unit_from_layout_view_length:
                showUnitSelectionDialog("from");
                break;
            case R.id.unit_to_layout_view_length:
                showUnitSelectionDialog("to");
                break;
        }
    }

    /*
     * This method pops up the dialog which asks the user to select a unit from the listed units
     */
    public void showUnitSelectionDialog(String from_or_to) {
        // The dialog is rebuilt from layout templates on each call, with one row per entry of
        // fullUnitNames and nothing cached between openings.
        Dialog myDialog = new Dialog(this);
        String selectCurrency = getResources().getString(R.string.select_a_unit);
        myDialog.setTitle(selectCurrency);

        LayoutInflater factory = getLayoutInflater();
        LinearLayout myLinearLayout = (LinearLayout) factory.inflate(
                R.layout.common_unit_category_layout, null);
        myLinearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout parentLinearLayout = (LinearLayout) myLinearLayout
                .findViewById(R.id.parent_unit_category_linear_layout);
        // All four arrays are sized from fullUnitNames. abbreviations therefore needs at least as
        // many entries, or the row label line below runs past its end.
        LinearLayout[] categoryLayouts = new LinearLayout[fullUnitNames.length];
        TextView[] categoryListTexts = new TextView[fullUnitNames.length];
        TextView[] categoryBorderTexts = new TextView[fullUnitNames.length];
        categoryRadioButtons = new RadioButton[fullUnitNames.length];
        int index = 0;
        while (index < fullUnitNames.length) {
            categoryLayouts[index] = (LinearLayout) factory.inflate(R.layout.unit_category_template_layout, null);
            categoryListTexts[index] = (TextView) categoryLayouts[index]
                    .findViewById(R.id.template_unit_category_text_view);
            categoryBorderTexts[index] = (TextView) categoryLayouts[index]
                    .findViewById(R.id.template_unit_category_border_text);
            // Hiding the bottom layout after the last unit which does not need a bottom border
            if (index == fullUnitNames.length - 1) {
                categoryBorderTexts[index].setVisibility(View.GONE);
            }
            // Each row label joins the abbreviation and the full name of the same index, separated
            // by a spaced hyphen.
            categoryListTexts[index].setText(abbreviations[index] + " - " + fullUnitNames[index]);
            categoryListTexts[index].setTypeface(typeface);
            categoryRadioButtons[index] = (RadioButton) categoryLayouts[index]
                    .findViewById(R.id.template_unit_category_spinner);
            // Uses the palette radio drawable set at the last onResume, so the dialog follows the
            // current theme.
            categoryRadioButtons[index].setButtonDrawable(getResources().getDrawable(radioButtonDrawable));
            // The id doubles as the unit index. onRadioButtonClickFrom and onRadioButtonClickTo
            // read it back through getId, so it must equal the row position.
            categoryRadioButtons[index].setId(index);
            index++;
        }
        index = 0;
        while (index < fullUnitNames.length) {
            // If the FROM unit spinner is selected check the FROM index radio button and attach click listener otherwise check the TO index radio button
            if (from_or_to.equalsIgnoreCase("from")) {
                // The same current-unit button is checked on every pass. The net effect is that
                // the dialog opens with the selected unit of the chosen side checked.
                categoryRadioButtons[fromIndex].setChecked(true);
                // Each radio listener is built with the side string and this dialog instance, so
                // the from and to dialogs differ only in that string.
                categoryRadioButtons[index].setOnClickListener(new UnitRadioClickListener(this, "from", myDialog));
            } else {
                categoryRadioButtons[toIndex].setChecked(true);
                categoryRadioButtons[index].setOnClickListener(new UnitRadioClickListener(this, "to", myDialog));
            }
            // Applying a new background on touch of the unit category
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // Each row gets the same touch drawable, loaded separately through getResources
                // per row.
                categoryLayouts[index].setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.touch_color_change_drawable));
            } else {
                categoryLayouts[index].setBackground(getResources().getDrawable(R.drawable.touch_color_change_drawable));
            }
            // The row listener also gets the row index, which gives a second way to pick a unit
            // besides tapping the radio button itself.
            categoryLayouts[index].setOnClickListener(new UnitRowClickListener(this, from_or_to, index, myDialog));
            parentLinearLayout.addView(categoryLayouts[index]);
            index++;
        }
        myDialog.setContentView(myLinearLayout);
        myDialog.show();
    }

    /*
     * This method launches a new dialog to show the full text
     */
    public void showTextExpansionDialog(String from_to_or_error, String errorMsg) {
        // A null text becomes empty, so setText below always gets a string.
        if (errorMsg == null) {
            errorMsg = "";
        }
        Dialog myDialog = new Dialog(this);
        // Any kind other than "from", including "to" and "incompatible", titles the dialog with
        // the target unit name. The comparison ignores case.
        if (from_to_or_error.equalsIgnoreCase("from")) {
            myDialog.setTitle(fullUnitNames[fromIndex]);
        } else {
            myDialog.setTitle(fullUnitNames[toIndex]);
        }

        LayoutInflater factory = getLayoutInflater();
        LinearLayout myLinearLayout = (LinearLayout) factory.inflate(
                R.layout.common_unit_text_expansion_layout, null);
        myLinearLayout.setOrientation(LinearLayout.VERTICAL);

        Button myButton = (Button) myLinearLayout.findViewById(R.id.unit_text_expansion_ok_button);
        TextView myTextView = (TextView) myLinearLayout.findViewById(R.id.unit_text_expansion_text_view);
        myTextView.setText(errorMsg);
        myTextView.setTypeface(typeface);
        // Only the "incompatible" kind switches to the main screen text size. The size is given as
        // COMPLEX_UNIT_PX because getDimension already returns pixels.
        if (from_to_or_error.equalsIgnoreCase("incompatible")) {
            myTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.main_screen_text_size));
        }
        myButton.setTypeface(typeface);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // The OK button gets the palette's main button drawable, with the same API level split
            // as applyPaletteTheme.
            myButton.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
        } else {
            myButton.setBackground(getResources().getDrawable(buttonDrawable));
        }
        // The listener is built with this dialog instance, and it is the only control added to the
        // dialog here.
        myButton.setOnClickListener(new DialogDismissListener(this, myDialog));

        myDialog.setContentView(myLinearLayout);
        myDialog.show();
    }

    /*
     * This method is invoked when radio button in the spinner is clicked
     */
    public void onRadioButtonClickFrom(View view) {
        // Reads the unit index from the clicked button, updates the two source labels, then walks
        // every button so that exactly the chosen one ends up checked. It relies on
        // categoryRadioButtons holding the open dialog's buttons, with ids equal to their
        // positions.
        int index = 0;
        // Identifies what is the id of the current radio button
        fromIndex = ((RadioButton) view).getId();
        // Both source labels follow the new index at once. The result field is recomputed later,
        // by whichever call next runs updateResult.
        fromSpinnerText.setText(abbreviations[fromIndex]);
        fromSpinnerEnglishText.setText(englishNames[fromIndex]);

        // Unchecks all other radio buttons except the selected one
        while (index < fullUnitNames.length) {
            if (index == fromIndex) {
                categoryRadioButtons[index].setChecked(true);
            } else {
                categoryRadioButtons[index].setChecked(false);
            }
            index++;
        }
    }

    /*
     * This method is invoked when radio button in the spinner is clicked
     */
    public void onRadioButtonClickTo(View view) {
        // Mirrors onRadioButtonClickFrom for the target side: it writes toIndex and the two target
        // labels and uses the same checking loop.
        int index = 0;
        // Identifies what is the id of the current radio button
        toIndex = ((RadioButton) view).getId();
        toSpinnerText.setText(abbreviations[toIndex]);
        toEnglishSpinnerText.setText(englishNames[toIndex]);

        // Unchecks all other radio buttons except the selected one
        while (index < fullUnitNames.length) {
            if (index == toIndex) {
                categoryRadioButtons[index].setChecked(true);
            } else {
                categoryRadioButtons[index].setChecked(false);
            }
            index++;
        }
    }

    /*
     * This method listens for the long press of clear button and from input box
     */
    View.OnLongClickListener backspaceLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View view) {
            // setText on the input already fires conversionWatcher, so the explicit updateResult
            // call below computes the same result a second time.
            fromValueInput.setText("");
            // Puts the cursor at the end of the now-empty text, which is position 0.
            fromValueInput.setSelection(fromValueInput.getText().length());
            updateResult();
            // Returning true consumes the long press, so no ordinary click is delivered for the
            // same touch.
            return true;
        }
    };

    /*
     * This listener shows the full from value in a dialog
     */
    View.OnClickListener inputClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Passes the raw input text unformatted, and the dialog is titled with the source unit
            // name.
            String fromValueString = fromValueInput.getText().toString();
            showTextExpansionDialog("from", fromValueString);
        }
    };

    /*
     * This listener shows the full converted value in a dialog
     */
    View.OnClickListener outputClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Passes the result string exactly as displayed, with its three decimals, and the
            // dialog is titled with the target unit name.
            showTextExpansionDialog("to", toValueText.getText().toString());
        }
    };

    /*
     * This method listens to the keypad and updates the calculation box
     */
    public void buttonClickEventLength(View view) {
        // Grabbing the button value that is clicked.
        int getButtonId = view.getId();
        // Each key case hands the current text and a key token to DigitInputHelper.applyKey and
        // writes the returned string back. That setText fires conversionWatcher, which is how the
        // result updates without an updateResult call here.
        switch (getButtonId) {
            case R.id.unit_seven_button_layout_length:
                fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(), "7"));
                break;
            case R.id.unit_eight_button_layout_length:
                fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(), "8"));
                break;
            case R.id.unit_nine_button_layout_length:
                fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(), "9"));
                break;
            case R.id.unit_four_button_layout_length:
                fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(), "4"));
                break;
            case R.id.unit_five_button_layout_length:
                fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(), "5"));
                break;
            case R.id.unit_six_button_layout_length:
                fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(), "6"));
                break;
            case R.id.unit_one_button_layout_length:
                fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(), "1"));
                break;
            case R.id.unit_two_button_layout_length:
                fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(), "2"));
                break;
            case R.id.unit_three_button_layout_length:
                fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(), "3"));
                break;
            case R.id.unit_dot_button_layout_length:
                fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(), "."));
                break;
            case R.id.unit_zero_button_layout_length:
                fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(), "0"));
                break;
            case R.id.unit_plus_minus_button_layout_length:
                // "plusMinus" and "del" are token strings rather than characters, passed in the
                // same parameter as the digits.
                fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(), "plusMinus"));
                break;
            case R.id.unit_back_space_button_layout_length:
                fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(), "del"));
                break;
        }
        // Moving the cursor to the end after every key keeps later edits at the end of the text.
        // An id not listed above changes nothing but still resets the cursor.
        fromValueInput.setSelection(fromValueInput.getText().length());
    }

    /*
     * This method is invoked when home button is clicked
     */
    public void homeClickEventLength(View view) {
        // Ends this activity and returns to the screen below it in the back stack.
        finish();
    }

    /*
     * This method swaps from and to unit indexes
     */
    public void swapClickEventLength(View view) {
        // Swap the labels of the from and to spinners
        fromSpinnerText.setText(abbreviations[toIndex]);
        // The labels are set from the old indexes before the exchange below. Swapping first would
        // write each side's own label back onto it.
        fromSpinnerEnglishText.setText(englishNames[toIndex]);
        toSpinnerText.setText(abbreviations[fromIndex]);
        toEnglishSpinnerText.setText(englishNames[fromIndex]);
        ViewEffects.applySwapEffect(this, fromSpinnerText);
        ViewEffects.applySwapEffect(this, toSpinnerText);
        ViewEffects.applySwapEffect(this, fromSpinnerEnglishText);
        ViewEffects.applySwapEffect(this, toEnglishSpinnerText);
        // Exchanges the indexes through temp. For example, fromIndex 0 and toIndex 1 become 1 and
        // 0.
        int temp = toIndex;
        toIndex = fromIndex;
        fromIndex = temp;
        // The input text does not change here, so the watcher never fires and the result has to be
        // recomputed explicitly.
        updateResult();
    }

    /*
     * This method updates the converted value as soon as the from unit value is typed
     */
    TextWatcher conversionWatcher = new TextWatcher() {
        // onTextChanged runs on every change to the input, including each keypad setText and the
        // clear on long press. The other two callbacks are left empty.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateResult();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /*
     * This method calculates and updates the converted value
     */
    public final void updateResult() {
        // The pattern "0.000" prints three decimals and at least one integer digit, with no
        // grouping: 2500.0 becomes 2500.000 and 0.00062137 becomes 0.001. Its symbols follow the
        // default locale, so the decimal separator may be a comma.
        DecimalFormat myFormatter = new DecimalFormat("0.000");
        // The raw field text goes through NumberInputParser.parseOrZero before conversion. That
        // text can be empty or end in a dot, depending on the keys pressed so far.
        Double numToConvert = NumberInputParser.parseOrZero(fromValueInput
                .getText().toString());
        Double returnVal = 0.0;
        // returnVal is passed in so that the 0.0 set just above stays as the shown result whenever
        // convertValue's catch fires or fromIndex is outside 0..12. For example, a null
        // numToConvert with different indices throws on unboxing inside a from method,
        // and "0.000" is displayed.
        returnVal = convertValue(numToConvert, returnVal);
        // DecimalFormat rounds with HALF_EVEN by default when it cuts the value to three decimals.
        String convertedVal = myFormatter.format(returnVal);
        // The result field carries no watcher, so writing it here does not call back into
        // updateResult.
        toValueText.setText(convertedVal);
    }
}
