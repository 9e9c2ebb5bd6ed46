/*
 * Runs a pressure conversion screen. A custom keypad writes into an input field whose soft
 * keyboard is turned off, and a TextWatcher parses that text after every change. convertValue then
 * multiplies the number by a factor chosen from fromIndex and toIndex, and the result is shown
 * with three decimals. Those two indices are the shared state: the swap button, the unit selector
 * dialog and its radio buttons all change them and then call updateResult directly. onCreate binds
 * views, loads the label arrays and computes a first result. onResume reads the saved palette
 * index and recolours the views, so the theme fields hold real resource ids only after the first
 * onResume.
 */
package com.torlarex.unitconverter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class UnitPressureConvertActivity extends Activity {
    /**
     * These palette fields hold Android resource ids, not colour values. They stay 0 until
     * onResume runs applyPaletteColors, and later code reads them, including showTextDialog for
     * buttonDrawable and showUnitSelector for radioDrawable.
     */
    int buttonDrawable = 0;
    int accentColor = 0;
    int mainColor = 0;
    int sideColor = 0;
    int lightButtonDrawable = 0;
    int lightColor = 0;
    int radioDrawable = 0;
    int spinnerImageDrawable = 0;
    /**
     * Read from SharedPreferences in loadPaletteColorDetails. Values 0 to 7 pick a palette in
     * applyPaletteColors, and any other value gets the same resources as 0.
     */
    int paletteIndex = 0;
    /**
     * Keypad key containers. applyThemeColors gives them palette backgrounds on every resume, and
     * the bindTouchGroup methods pass them to ViewEffects in rows of four.
     */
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
    LinearLayout fromLayout;
    LinearLayout toLayout;
    LinearLayout mainButtonsLayout;
    LinearLayout sideButtonsLayout;
    LinearLayout adsLayout;
    /**
     * The only input field. Its soft keyboard is disabled in onCreate, so text arrives only
     * through the keypad handler, the clearing listeners and setText calls, and each of these
     * fires textWatcher.
     */
    EditText fromEditText;
    TextView fromLabelText;
    TextView toLabelText;
    TextView fromToMarginText;
    TextView toResultText;
    TextView fromSpinnerText;
    TextView fromSpinnerEnglishText;
    TextView toSpinnerText;
    TextView toSpinnerEnglishText;
    /**
     * Digit labels inside the keys; loadPaletteColors gives them the bold asset font.
     */
    TextView oneText;
    TextView twoText;
    TextView threeText;
    TextView fourText;
    TextView fiveText;
    TextView sixText;
    TextView sevenText;
    TextView eightText;
    TextView nineText;
    TextView zeroText;
    TextView dotText;
    TextView plusMinusText;
    /**
     * Pixel size taken from fromEditText in onCreate. editClickListener restores it, and
     * textWatcher's error path resizes from it. Both pass COMPLEX_UNIT_PX because getTextSize
     * reports pixels.
     */
    float defaultTextSize = 0;
    SharedPreferences prefs;
    /**
     * Source unit index into abbrUnits, englishUnits and unitNames. It starts at 0 to match the
     * first label set in onCreate, and it selects the branch in convertValue.
     */
    int fromIndex = 0;
    /**
     * Target unit index. It starts at 1 so the screen opens on two different units, matching
     * abbrUnits[1] shown in onCreate, and it picks the factor inside each from method.
     */
    int toIndex = 1;
    /**
     * Rebuilt each time showUnitSelector opens. Each radio's view id is overwritten with its row
     * index, which onRadioButtonClickFrom and onRadioButtonClickTo read back as the new unit
     * index.
     */
    RadioButton[] categoryRadios;
    /**
     * Full unit names passed in by the launching activity. The array length sets how many rows the
     * selector builds, and abbrUnits and englishUnits are indexed by the same positions, so they
     * must be at least as long.
     */
    String[] unitNames;
    String[] abbrUnits;
    String[] englishUnits;
    /**
     * Font loaded from assets in loadPaletteColors and reused for the dialog texts and the dialog
     * OK button.
     */
    Typeface typeface;
    ImageView toSpinnerImage;
    /*
     * OnLongClickListener for the back space button
     */
    View.OnLongClickListener backSpaceLongClickListener = new View.OnLongClickListener() {

        // A long press on backspace wipes the whole entry. Returning true consumes the press, so
        // the ordinary click that deletes one character does not also run.
        @Override
        public boolean onLongClick(View v) {
            fromEditText.setText("");
            return true;
        }
    };
    /*
     * OnClickListener for from view
     */
    View.OnClickListener editClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The default size is restored first because textWatcher's error path may have resized
            // the field. Clearing the text then fires textWatcher, which recomputes the result
            // from an empty entry.
            fromEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            fromEditText.setText("");
        }
    };
    /*
     * OnClickListener for to view
     */
    View.OnClickListener toClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            CharSequence cs = toResultText.getText();
            // No dialog is opened when the result text is null or equal to the empty string.
            if (null == cs || "".equals(cs)) {
                return;
            }
            // Passes "to" so showTextDialog titles the dialog with unitNames[toIndex] and skips
            // the size change kept for the "incompatible" value.
            showTextDialog("to", cs.toString());
        }
    };
    /**
     * Recomputes the result after every edit of fromEditText, whether it comes from a keypad
     * press, a clear or a setText call. Only afterTextChanged does any work; the other two
     * callbacks are required by the interface and left empty.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // The pattern "0.000" always prints exactly three decimals and at least one
                // integer digit, so 1520 shows as 1520.000 and 0.5 as 0.500.
                DecimalFormat df = new DecimalFormat("0.000");
                Double fromNum = NumberInputParser.parseOrZero(fromEditText.getText().toString());
                Double result = 0.0;
                // result starts at 0.0 so convertValue has a fallback to return when a conversion
                // throws or fromIndex is outside its switch.
                result = convertValue(fromNum, result);
                toResultText.setText(df.format(result).toString());
            } catch (final Exception ex) {
                // Any exception from parsing, converting or formatting replaces the shown value
                // with the incompatible string from resources, so no stale result remains.
                toResultText.setText(getResources().getString(R.string.incompatible));
                // For entries longer than 10 characters, the size is set to length ×
                // defaultTextSize / 10. With a 40 px default, a 15-character entry is set to 60
                // px.
                if (fromEditText.getText().toString().length() > 10) {
                    fromEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            fromEditText.getText().toString().length() * defaultTextSize
                                    / 10);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };

    /**
     * Convert the value from selected input units
     * to another units
     *
     * @param val  double input value to be converted
     * @param res  double intermediate value
     * @return converted double value from selected
     * input option.
     */
    private Double convertValue(Double val, Double res) {
        // Dispatches on fromIndex to one method per source unit, and that method then picks a
        // factor by toIndex. For example, fromIndex 0, toIndex 7 and val 2 go to fromAtmosphere,
        // which returns 2 × 760.0 = 1520.0, and the caller shows 1520.000.
        try {
            // Equal indices return the input untouched. No from method has a branch for its own
            // index, since that case never reaches it.
            if (fromIndex == toIndex) {
                return val;
            } else {
                switch (fromIndex) {
                    case 0:
                        res = fromAtmosphere(val);
                        break;
                    case 1:
                        res = fromBar(val);
                        break;
                    case 2:
                        res = fromHectopascal(val);
                        break;
                    case 3:
                        res = fromKilogramForcePerSquareMm(val);
                        break;
                    case 4:
                        res = fromKilogramForcePerSquareCm(val);
                        break;
                    case 5:
                        res = fromKilopascal(val);
                        break;
                    case 6:
                        res = fromPascal(val);
                        break;
                    case 7:
                        res = fromMillimeterOfMercury(val);
                        break;
                    case 8:
                        res = fromMegapascal(val);
                        break;
                    case 9:
                        res = fromPoundPerSquareFoot(val);
                        break;
                    case 10:
                        res = fromPsi(val);
                        break;
                    case 11:
                        // Index 11 goes to scaleByToUnit, whose factor table is the same as
                        // fromMillimeterOfMercury's.
                        res = scaleByToUnit(val);
                        break;
                    // An index outside 0 to 11 returns the caller's res unchanged, which is 0.0
                    // from both callers in this class.
                    default:
                        return res;
                }

                return res;
            }
        } catch (Exception ex) {
            // A runtime exception inside a from method, such as unboxing a null val, returns the
            // caller's fallback res instead of propagating.
            return res;
        }
    }

    /**
     * Method that convert the value of edit text using 
     * selected category from and category to into the result text view.
     */
    final void updateResult() {
        // Does the same work as textWatcher.afterTextChanged but without its exception handler. It
        // is called after the units change, because changing units leaves the text as it is and so
        // never fires the watcher.
        DecimalFormat df = new DecimalFormat("0.000");
        Double fromNum = NumberInputParser.parseOrZero(fromEditText.getText()
                .toString());
        Double result = 0.0;
        result = convertValue(fromNum, result);
        toResultText.setText(df.format(result).toString());
    }

    // Converts a value of unit 11 to the unit at toIndex
    private Double scaleByToUnit(Double res) {
        // Scales the value in place by a factor chosen by toIndex. A toIndex with no branch,
        // including 11, returns the value unchanged.
        if (toIndex == 0) {
            res *= 0.001315789473684;
        } else if (toIndex == 1) {
            res *= 0.001333223684211;
        } else if (toIndex == 2) {
            res *= 1.333223684211;
        } else if (toIndex == 3) {
            res *= 0.001359509806316;
        } else if (toIndex == 4) {
            res *= 13.59509806316;
        } else if (toIndex == 5) {
            res *= 0.1333223684211;
        } else if (toIndex == 6) {
            res *= 1.333223684211;
        } else if (toIndex == 7) {
            // Factor 1.0 keeps the value as it is for target index 7.
            res *= 1.0;
        } else if (toIndex == 8) {
            res *= 133.3223684211;
        } else if (toIndex == 9) {
            res *= 2.784498502865;
        } else if (toIndex == 10) {
            res *= 0.01933679515879;
        }
        return res;
    }

    /**
     * Each from method follows one pattern: copy the boxed input into a primitive, multiply by the
     * constant for toIndex, and return the boxed product. A toIndex with no matching branch
     * returns the input unchanged.
     */
    private Double fromAtmosphere(Double val) {
        // Unboxing here throws NullPointerException for a null val; convertValue catches it and
        // returns its fallback.
        double res = val;
        if (toIndex == 1) {
            res *= 1.01325;
        } else if (toIndex == 2) {
            res *= 1013.25;
        } else if (toIndex == 3) {
            res *= 1.0332274528;
        } else if (toIndex == 4) {
            res *= 10332.274528;
        } else if (toIndex == 5) {
            res *= 101.325;
        } else if (toIndex == 6) {
            res *= 1013.25;
        } else if (toIndex == 7) {
            res *= 760.0;
        } else if (toIndex == 8) {
            res *= 101325;
        } else if (toIndex == 9) {
            res *= 2116.218862178;
        } else if (toIndex == 10) {
            res *= 14.69596432068;
        } else if (toIndex == 11) {
            res *= 760;
        }
        // Multiplication keeps the sign, so a negative entry gives a negative result, and an input
        // of 0 yields 0 for every target.
        return res;
    }

    /**
     * fromBar with toIndex 5 and val 2.5 returns 2.5 × 100 = 250.0, shown as 250.000.
     */
    private Double fromBar(Double val) {
        double res = val;
        if (toIndex == 0) {
            res *= 0.986923266716;
        } else if (toIndex == 2) {
            res *= 1000;
        } else if (toIndex == 3) {
            res *= 1.019716212978;
        } else if (toIndex == 4) {
            res *= 10197.16212978;
        } else if (toIndex == 5) {
            res *= 100;
        } else if (toIndex == 6) {
            res *= 1000;
        } else if (toIndex == 7) {
            res *= 750.0616827042;
        } else if (toIndex == 8) {
            res *= 100000;
        } else if (toIndex == 9) {
            res *= 2088.545632547;
        } else if (toIndex == 10) {
            res *= 14.50378911491;
        } else if (toIndex == 11) {
            res *= 750.0616827042;
        }
        return res;
    }

    private Double fromHectopascal(Double val) {
        double res = val;
        if (toIndex == 0) {
            res *= 0.000986923266716;
        } else if (toIndex == 1) {
            res *= 0.001;
        } else if (toIndex == 3) {
            res *= 0.001019716212978;
        } else if (toIndex == 4) {
            res *= 10.19716212978;
        } else if (toIndex == 5) {
            res *= 0.1;
        } else if (toIndex == 6) {
            res *= 1.0;
        } else if (toIndex == 7) {
            res *= 0.7500616827042;
        } else if (toIndex == 8) {
            res *= 100.0;
        } else if (toIndex == 9) {
            res *= 2.088545632547;
        } else if (toIndex == 10) {
            res *= 0.01450378911491;
        } else if (toIndex == 11) {
            res *= 0.7500616827042;
        }
        return res;
    }

    /**
     * Same pattern. A toIndex of 3 has no branch because convertValue returns early when both
     * indices are 3.
     */
    private Double fromKilogramForcePerSquareMm(Double val) {
        double res = val;
        if (toIndex == 0) {
            res *= 0.9678411053541;
        } else if (toIndex == 1) {
            res *= 0.980665;
        } else if (toIndex == 2) {
            res *= 980.665;
        } else if (toIndex == 4) {
            // 100 * 100 is a compile-time constant, so this branch multiplies by 10000.
            res *= 100 * 100;
        } else if (toIndex == 5) {
            res *= 98.0665;
        } else if (toIndex == 6) {
            res *= 980.665;
        } else if (toIndex == 7) {
            res *= 735.5592400691;
        } else if (toIndex == 8) {
            res *= 98066.5;
        } else if (toIndex == 9) {
            res *= 2048.163602741;
        } else if (toIndex == 10) {
            res *= 14.22335835237;
        } else if (toIndex == 11) {
            res *= 735.5592400691;
        }
        return res;
    }

    /**
     * fromKilogramForcePerSquareCm with toIndex 8 and val 1000 returns 1000 × 9.80665 = 9806.65,
     * shown as 9806.650.
     */
    private Double fromKilogramForcePerSquareCm(Double val) {
        double res = val;
        if (toIndex == 0) {
            res *= 0.00009678411053541;
        } else if (toIndex == 1) {
            res *= 0.0000980665;
        } else if (toIndex == 2) {
            res *= 0.0980665;
        } else if (toIndex == 3) {
            res *= 0.0001;
        } else if (toIndex == 5) {
            res *= 0.00980665;
        } else if (toIndex == 6) {
            res *= 0.0980665;
        } else if (toIndex == 7) {
            res *= 0.07355592400691;
        } else if (toIndex == 8) {
            res *= 9.80665;
        } else if (toIndex == 9) {
            res *= 0.2048163602741;
        } else if (toIndex == 10) {
            res *= 0.001422335835237;
        } else if (toIndex == 11) {
            res *= 0.07355592400691;
        }
        return res;
    }

    private Double fromKilopascal(Double val) {
        double res = val;
        if (toIndex == 0) {
            res *= 0.00986923266716;
        } else if (toIndex == 1) {
            res *= 0.01;
        } else if (toIndex == 2) {
            res *= 10.0;
        } else if (toIndex == 3) {
            res *= 0.01019716212978;
        } else if (toIndex == 4) {
            res *= 101.9716212978;
        } else if (toIndex == 6) {
            res *= 10;
        } else if (toIndex == 7) {
            res *= 7.500616827042;
        } else if (toIndex == 8) {
            res *= 1000;
        } else if (toIndex == 9) {
            res *= 20.88545632547;
        } else if (toIndex == 10) {
            res *= 0.1450378911491;
        } else if (toIndex == 11) {
            res *= 7.500616827042;
        }
        return res;
    }

    private Double fromMegapascal(Double val) {
        double res = val;
        if (toIndex == 0) {
            res *= 0.00000986923266716;
        } else if (toIndex == 1) {
            res *= 0.00001;
        } else if (toIndex == 2) {
            res *= 0.01;
        } else if (toIndex == 3) {
            res *= 0.00001019716212978;
        } else if (toIndex == 4) {
            res *= 0.1019716212978;
        } else if (toIndex == 5) {
            res *= 0.001;
        } else if (toIndex == 6) {
            res *= 0.01;
        } else if (toIndex == 7) {
            res *= 0.007500616827042;
        } else if (toIndex == 9) {
            res *= 0.02088545632547;
        } else if (toIndex == 10) {
            res *= 0.0001450378911491;
        } else if (toIndex == 11) {
            res *= 0.007500616827042;
        }
        return res;
    }

    /**
     * Uses the same factors as scaleByToUnit, except for the identity entry: index 7 is absent
     * here because convertValue handles it, and index 11 multiplies by 1.
     */
    private Double fromMillimeterOfMercury(Double val) {
        double res = val;
        if (toIndex == 0) {
            res *= 0.001315789473684;
        } else if (toIndex == 1) {
            res *= 0.001333223684211;
        } else if (toIndex == 2) {
            res *= 1.333223684211;
        } else if (toIndex == 3) {
            res *= 0.001359509806316;
        } else if (toIndex == 4) {
            res *= 13.59509806316;
        } else if (toIndex == 5) {
            res *= 0.1333223684211;
        } else if (toIndex == 6) {
            res *= 1.333223684211;
        } else if (toIndex == 8) {
            res *= 133.3223684211;
        } else if (toIndex == 9) {
            res *= 2.784498502865;
        } else if (toIndex == 10) {
            res *= 0.01933679515879;
        } else if (toIndex == 11) {
            res *= 1;
        }
        return res;
    }

    /**
     * Index 6 has no branch, so a toIndex of 6 only arrives here if fromIndex is also 6, and that
     * case is settled earlier in convertValue.
     */
    private Double fromPascal(Double val) {
        double res = val;
        if (toIndex == 0) {
            res *= 0.000986923266716;
        } else if (toIndex == 1) {
            res *= 0.001;
        } else if (toIndex == 2) {
            res *= 1.0;
        } else if (toIndex == 3) {
            res *= 0.001019716212978;
        } else if (toIndex == 4) {
            res *= 10.19716212978;
        } else if (toIndex == 5) {
            res *= 0.1;
        } else if (toIndex == 7) {
            res *= 0.7500616827042;
        } else if (toIndex == 8) {
            res *= 100;
        } else if (toIndex == 9) {
            res *= 2.088545632547;
        } else if (toIndex == 10) {
            res *= 0.01450378911491;
        } else if (toIndex == 11) {
            res *= 0.7500616827042;
        }
        return res;
    }

    /**
     * fromPoundPerSquareFoot with toIndex 10 and val 288 gives 288 × 0.006944444444444 ≈
     * 1.99999999999987, which the "0.000" format rounds to 2.000.
     */
    private Double fromPoundPerSquareFoot(Double val) {
        double res = val;
        if (toIndex == 0) {
            res *= 0.0004725409161938;
        } else if (toIndex == 1) {
            res *= 0.0004788020833333;
        } else if (toIndex == 2) {
            res *= 0.4788020833333;
        } else if (toIndex == 3) {
            res *= 0.0004882422471826;
        } else if (toIndex == 4) {
            res *= 4.882422471826;
        } else if (toIndex == 5) {
            res *= 0.04788020833333;
        } else if (toIndex == 6) {
            res *= 0.4788020833333;
        } else if (toIndex == 7) {
            res *= 0.3591310963073;
        } else if (toIndex == 8) {
            res *= 47.88020833333;
        } else if (toIndex == 10) {
            res *= 0.006944444444444;
        } else if (toIndex == 11) {
            res *= 0.3591310963073;
        }
        return res;
    }

    /**
     * fromPsi with toIndex 9 and val 2 returns 2 × 144.0 = 288.0, the input used in the
     * fromPoundPerSquareFoot example.
     */
    private Double fromPsi(Double val) {
        double res = val;
        if (toIndex == 0) {
            res *= 0.0680458919319;
        } else if (toIndex == 1) {
            res *= 0.0689475;
        } else if (toIndex == 2) {
            res *= 68.9475;
        } else if (toIndex == 3) {
            res *= 0.0703068835943;
        } else if (toIndex == 4) {
            res *= 703.068835943;
        } else if (toIndex == 5) {
            res *= 6.89475;
        } else if (toIndex == 6) {
            res *= 68.9475;
        } else if (toIndex == 7) {
            res *= 51.71487786825;
        } else if (toIndex == 8) {
            res *= 6894.75;
        } else if (toIndex == 9) {
            res *= 144.0;
        } else if (toIndex == 11) {
            res *= 51.71487786825;
        }
        return res;
    }

    /*
    * (non-Javadoc)
    * @see android.app.Activity#onCreate(android.os.Bundle)
    */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because findViewById searches this content
        // view.
        setContentView(R.layout.pressure_unit_calculation_activity);

        /*
        * Get an instance of unit names array from intent object
        *  passed from previous calling activity.
        */
        Intent intent = getIntent();
        // The launching Intent must carry the string array extra "pressure_units".
        // showUnitSelector and showTextDialog index it directly, and its length sets the row
        // count.
        unitNames = intent.getStringArrayExtra("pressure_units");

        //get string array
        abbrUnits = getResources().getStringArray(R.array.pressure_array_abbr);
        // Both arrays come from resources and share positions with unitNames, so index i names the
        // same unit in all three.
        englishUnits = getResources().getStringArray(R.array.pressure_array_english);

        //invoke bindViews
        bindViews();

        //invoke loadPaletteColors
        loadPaletteColors();

        // Keep the default text size and show the initial units
        defaultTextSize = fromEditText.getTextSize();
        // defaultTextSize is read just before this, once the layout is inflated. These labels show
        // indices 0 and 1 to match the initial fromIndex and toIndex.
        fromSpinnerText.setText(abbrUnits[0]);
        toSpinnerText.setText(abbrUnits[1]);
        fromSpinnerEnglishText.setText(englishUnits[0]);
        toSpinnerEnglishText.setText(englishUnits[1]);

        /* 
         * Set OnLongClickListener on back space button
         */
        backSpaceButtonLayout
                .setOnLongClickListener(backSpaceLongClickListener);
        /*
         * Disable soft keyboard for the from view
         */
        fromEditText.setInputType(InputType.TYPE_NULL);
        /*
         * Delete the from text on clicking the from area
         */
        fromEditText.setOnClickListener(editClickListener);
        /*
         * Display the result in the pop up dialog after clicking the to view
         */
        toResultText.setOnClickListener(toClickListener);
        // The watcher is attached after the initial labels are set. updateResult then runs
        // directly, because no text change has happened yet to trigger it.
        fromEditText.addTextChangedListener(textWatcher);

        //update result for first time
        updateResult();

        /* 
         * Call the methods to load the advertisement
         * into the ads layout
         */
        AdManager.showBanner(getApplicationContext(), adsLayout);
        AdManager.showInterstitial(getApplicationContext());

    }

    /**
     * Method that bind all views to
     * member variables in the create method.
     */
    private void bindViews() {
        // Looks up every view once. Listeners, theme code and dialogs all use these fields, so
        // this must run before any of them is set up.
        fromEditText = (EditText) findViewById(R.id.unit_from_text_view_pressure);
        toResultText = (TextView) findViewById(R.id.unit_to_text_view_pressure);

        fromLabelText = (TextView) findViewById(R.id.unit_from_label_text_view_pressure);
        toLabelText = (TextView) findViewById(R.id.unit_to_label_text_view_pressure);
        fromToMarginText = (TextView) findViewById(R.id.unit_from_to_margin_text_view_pressure);

        fromSpinnerText = (TextView) findViewById(R.id.unit_from_spinner_text_view_pressure);
        toSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_pressure);

        sevenText = (TextView) findViewById(R.id.unit_seven_text_view_pressure);
        eightText = (TextView) findViewById(R.id.unit_eight_text_view_pressure);
        nineText = (TextView) findViewById(R.id.unit_nine_text_view_pressure);
        fourText = (TextView) findViewById(R.id.unit_four_text_view_pressure);
        fiveText = (TextView) findViewById(R.id.unit_five_text_view_pressure);
        sixText = (TextView) findViewById(R.id.unit_six_text_view_pressure);
        oneText = (TextView) findViewById(R.id.unit_one_text_view_pressure);
        twoText = (TextView) findViewById(R.id.unit_two_text_view_pressure);
        threeText = (TextView) findViewById(R.id.unit_three_text_view_pressure);
        dotText = (TextView) findViewById(R.id.unit_dot_text_view_pressure);
        zeroText = (TextView) findViewById(R.id.unit_zero_text_view_pressure);
        plusMinusText = (TextView) findViewById(R.id.unit_plus_minus_text_view_pressure);

        fromSpinnerEnglishText = (TextView) findViewById(R.id.unit_from_spinner_text_view_english_pressure);
        toSpinnerEnglishText = (TextView) findViewById(R.id.unit_to_spinner_text_view_english_pressure);

        oneButtonLayout = (LinearLayout) findViewById(R.id.unit_one_button_layout_pressure);
        twoButtonLayout = (LinearLayout) findViewById(R.id.unit_two_button_layout_pressure);
        threeButtonLayout = (LinearLayout) findViewById(R.id.unit_three_button_layout_pressure);
        fourButtonLayout = (LinearLayout) findViewById(R.id.unit_four_button_layout_pressure);
        fiveButtonLayout = (LinearLayout) findViewById(R.id.unit_five_button_layout_pressure);
        sixButtonLayout = (LinearLayout) findViewById(R.id.unit_six_button_layout_pressure);
        sevenButtonLayout = (LinearLayout) findViewById(R.id.unit_seven_button_layout_pressure);
        eightButtonLayout = (LinearLayout) findViewById(R.id.unit_eight_button_layout_pressure);
        nineButtonLayout = (LinearLayout) findViewById(R.id.unit_nine_button_layout_pressure);
        zeroButtonLayout = (LinearLayout) findViewById(R.id.unit_zero_button_layout_pressure);
        dotButtonLayout = (LinearLayout) findViewById(R.id.unit_dot_button_layout_pressure);
        backSpaceButtonLayout = (LinearLayout) findViewById(R.id.unit_back_space_button_layout_pressure);
        swapButtonLayout = (LinearLayout) findViewById(R.id.unit_swap_button_layout_pressure);
        homeButtonLayout = (LinearLayout) findViewById(R.id.unit_home_button_layout_pressure);
        paletteButtonLayout = (LinearLayout) findViewById(R.id.unit_palette_button_layout_pressure);
        plusMinusButtonLayout = (LinearLayout) findViewById(R.id.unit_plus_minus_button_layout_pressure);

        mainButtonsLayout = (LinearLayout) findViewById(R.id.unit_main_buttons_pressure);
        sideButtonsLayout = (LinearLayout) findViewById(R.id.unit_side_buttons_pressure);
        fromLayout = (LinearLayout) findViewById(R.id.unit_from_layout_view_pressure);
        toLayout = (LinearLayout) findViewById(R.id.unit_to_layout_view_pressure);
        toSpinnerImage = (ImageView) findViewById(R.id.unit_to_spinner_image_view_pressure);
        adsLayout = (LinearLayout) findViewById(R.id.unit_pressure_ads_layout);
    }

    /**
     * Method that initialize the font into the
     * views in the create method.
     */
    private void loadPaletteColors() {
        // Loads the font asset once and applies it in bold to the input, result, labels and keypad
        // digits. Colours are applied separately by applyThemeColors during onResume.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        fromEditText.setTypeface(typeface, Typeface.BOLD);
        toResultText.setTypeface(typeface, Typeface.BOLD);

        fromLabelText.setTypeface(typeface, Typeface.BOLD);
        toLabelText.setTypeface(typeface, Typeface.BOLD);

        fromSpinnerText.setTypeface(typeface, Typeface.BOLD);
        toSpinnerText.setTypeface(typeface, Typeface.BOLD);

        fromSpinnerEnglishText.setTypeface(typeface, Typeface.BOLD);
        toSpinnerEnglishText.setTypeface(typeface, Typeface.BOLD);

        sevenText.setTypeface(typeface, Typeface.BOLD);
        eightText.setTypeface(typeface, Typeface.BOLD);
        nineText.setTypeface(typeface, Typeface.BOLD);

        fourText.setTypeface(typeface, Typeface.BOLD);
        fiveText.setTypeface(typeface, Typeface.BOLD);
        sixText.setTypeface(typeface, Typeface.BOLD);

        oneText.setTypeface(typeface, Typeface.BOLD);
        twoText.setTypeface(typeface, Typeface.BOLD);
        threeText.setTypeface(typeface, Typeface.BOLD);

        dotText.setTypeface(typeface, Typeface.BOLD);
        zeroText.setTypeface(typeface, Typeface.BOLD);
        plusMinusText.setTypeface(typeface, Typeface.BOLD);
    }


    /**
     * Method that invoked on clicking the home button.
     *
     * @param home
     */
    public void homeClickEventPressure(View home) {
        // Closes this screen, so control returns to the activity below it in the task.
        finish();
    }

    /**
     Method that invoked on clicking the palette button.
     * @param paletteButton
     */
    public void paletteClickEventPressure(View paletteButton) {
        // Opens UnitColorChangeActivity. When the user returns, onResume reloads the palette index
        // and reapplies the colours.
        startActivity(new Intent(getApplicationContext(), UnitColorChangeActivity.class));
    }

    /**
     * * Method that swap the from and to input
     * using from and to index.
     *
     * @param swapButton
     */
    public void swapClickEventPressure(View swapButton) {
        // Labels are written before the indices change. abbrUnits[toIndex] is therefore the old
        // target, now shown on the source side, and the reverse holds for the other side.
        fromSpinnerText.setText(abbrUnits[toIndex]);
        fromSpinnerEnglishText.setText(englishUnits[toIndex]);

        toSpinnerText.setText(abbrUnits[fromIndex]);
        toSpinnerEnglishText.setText(englishUnits[fromIndex]);

        ViewEffects.applySwapEffect(this, fromSpinnerText);
        ViewEffects.applySwapEffect(this, toSpinnerText);
        ViewEffects.applySwapEffect(this, fromSpinnerEnglishText);
        ViewEffects.applySwapEffect(this, toSpinnerEnglishText);

        //Alter value of from and to index
        toIndex = toIndex + fromIndex;
        // Swaps the two indices without a temporary. With fromIndex 2 and toIndex 5, toIndex
        // becomes 7, fromIndex becomes 7 − 2 = 5, and toIndex becomes 7 − 5 = 2.
        fromIndex = toIndex - fromIndex;
        toIndex = toIndex - fromIndex;

        // The text did not change, so the watcher will not fire; updateResult recomputes with the
        // swapped indices.
        updateResult();
    }

    /**
     *  Method that load palette color drawables
     *  using paletteIndex.
     */
    private void loadPaletteColorDetails() {

        // Reads the preferences file "paletteColorDetails" in mode 0, which is
        // Context.MODE_PRIVATE. A missing key yields palette 0.
        prefs = getSharedPreferences("paletteColorDetails", 0);
        paletteIndex = prefs.getInt("palette_image_color", 0);
        // Only resource ids are set here. Nothing is redrawn until applyThemeColors runs next in
        // onResume.
        applyPaletteColors();
    }

    /**
     * Method to choose the drawables and colors
     * for the selected palette.
     */
    private void applyPaletteColors() {
        // Each case sets all eight resource-id fields, so no value from an earlier palette
        // survives a change.
        switch (paletteIndex) {
            case 0:
                buttonDrawable = R.drawable.saffron_button_drawable;
                accentColor = R.color.saffron;
                mainColor = R.color.saffron_variant;
                lightButtonDrawable = R.drawable.saffron_light_button_drawable;
                lightColor = R.color.saffron_light;
                sideColor = R.color.saffron_light_variant;
                radioDrawable = R.drawable.custom_radio_button_saffron;
                spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
                break;
            case 1:
                buttonDrawable = R.drawable.green_button_drawable;
                accentColor = R.color.green;
                mainColor = R.color.green_variant;
                lightButtonDrawable = R.drawable.green_light_button_drawable;
                lightColor = R.color.green_light;
                sideColor = R.color.green_light_variant;
                radioDrawable = R.drawable.custom_radio_button_green;
                spinnerImageDrawable = R.drawable.green_border_spinner_image;
                break;
            case 2:
                buttonDrawable = R.drawable.gold_button_drawable;
                accentColor = R.color.gold;
                mainColor = R.color.gold_variant;
                lightButtonDrawable = R.drawable.gold_light_button_drawable;
                lightColor = R.color.gold_light;
                sideColor = R.color.gold_light_variant;
                radioDrawable = R.drawable.custom_radio_button_gold;
                spinnerImageDrawable = R.drawable.gold_border_spinner_image;
                break;
            case 3:
                buttonDrawable = R.drawable.blue_button_drawable;
                accentColor = R.color.blue;
                mainColor = R.color.blue_variant;
                lightButtonDrawable = R.drawable.blue_light_button_drawable;
                lightColor = R.color.blue_light;
                sideColor = R.color.blue_light_variant;
                radioDrawable = R.drawable.custom_radio_button_blue;
                spinnerImageDrawable = R.drawable.blue_border_spinner_image;
                break;
            case 4:
                buttonDrawable = R.drawable.red_button_drawable;
                accentColor = R.color.red;
                mainColor = R.color.red_variant;
                lightButtonDrawable = R.drawable.red_light_button_drawable;
                lightColor = R.color.red_light;
                sideColor = R.color.red_light_variant;
                radioDrawable = R.drawable.custom_radio_button_red;
                spinnerImageDrawable = R.drawable.red_border_spinner_image;
                break;
            case 5:
                buttonDrawable = R.drawable.light_green_button_drawable;
                accentColor = R.color.light_green;
                mainColor = R.color.light_green_variant;
                lightButtonDrawable = R.drawable.light_green_light_button_drawable;
                lightColor = R.color.light_green_light;
                sideColor = R.color.light_green_light_variant;
                radioDrawable = R.drawable.custom_radio_button_light_green;
                spinnerImageDrawable = R.drawable.light_green_border_spinner_image;
                break;
            case 6:
                buttonDrawable = R.drawable.brown_button_drawable;
                accentColor = R.color.brown;
                mainColor = R.color.brown_variant;
                lightButtonDrawable = R.drawable.brown_light_button_drawable;
                lightColor = R.color.brown_light;
                sideColor = R.color.brown_light_variant;
                radioDrawable = R.drawable.custom_radio_button_brown;
                spinnerImageDrawable = R.drawable.brown_border_spinner_image;
                break;
            case 7:
                buttonDrawable = R.drawable.light_blue_button_drawable;
                accentColor = R.color.light_blue;
                mainColor = R.color.light_blue_variant;
                lightButtonDrawable = R.drawable.light_blue_light_button_drawable;
                lightColor = R.color.light_blue_light;
                sideColor = R.color.light_blue_light_variant;
                radioDrawable = R.drawable.custom_radio_button_light_blue;
                spinnerImageDrawable = R.drawable.light_blue_border_spinner_image;
                break;
            // Unknown indices get the same resources as case 0, so the later getDrawable and
            // getColor calls always receive a real id.
            default:
                buttonDrawable = R.drawable.saffron_button_drawable;
                accentColor = R.color.saffron;
                mainColor = R.color.saffron_variant;
                lightButtonDrawable = R.drawable.saffron_light_button_drawable;
                lightColor = R.color.saffron_light;
                sideColor = R.color.saffron_light_variant;
                radioDrawable = R.drawable.custom_radio_button_saffron;
                spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
        }
    }

    /**
     * To set the background drawable and base color for
     * background drawables using SDK versions.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void applyThemeColors() {
        //Check the sdk version and altering the background
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // setBackground exists only from API 16. Older devices use the deprecated
            // setBackgroundDrawable, and both branches assign the same drawables.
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

            // Backspace, swap, home and palette keys use the lighter drawable, which sets them
            // apart from the digit keys.
            backSpaceButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
            swapButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
            homeButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
            paletteButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));

            fromToMarginText.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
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

            fromToMarginText.setBackground(getResources().getDrawable(buttonDrawable));
        }

        // getColor turns the stored colour resource ids into colour values at this point.
        mainButtonsLayout.setBackgroundColor(getResources().getColor(mainColor));
        sideButtonsLayout.setBackgroundColor(getResources().getColor(sideColor));

        //change background for ads layout
        if (getResources().getConfiguration().orientation == 1) {
            // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. In other orientations the ads
            // strip keeps whatever background it already has.
            adsLayout.setBackgroundColor(getResources().getColor(sideColor));
        }

        // change drawables for views
        toSpinnerImage.setImageResource(spinnerImageDrawable);
        // The target-side labels, the result and the spinner image take the accent colour, which
        // marks the output side.
        toLabelText.setTextColor(getResources().getColor(accentColor));

        // change colors for views
        toResultText.setTextColor(getResources().getColor(accentColor));
        toSpinnerEnglishText.setTextColor(getResources().getColor(accentColor));
        toSpinnerText.setTextColor(getResources().getColor(accentColor));
    }

    /**
     * Method that call to create and imitate button
     * click effects for the seven, eight, nine and back space buttons.
     */
    final void bindTouchGroupOne() {
        // Passes this activity and each key of the top keypad row to
        // ViewEffects.applyFirstRowEffect. onResume calls all four groups after recolouring.
        ViewEffects.applyFirstRowEffect(this, sevenButtonLayout);
        ViewEffects.applyFirstRowEffect(this, eightButtonLayout);
        ViewEffects.applyFirstRowEffect(this, nineButtonLayout);
        ViewEffects.applyFirstRowEffect(this, backSpaceButtonLayout);
    }

    /**
     * Method that call to create and imitate button
     * click effects for the four, five, six and swap buttons.
     */
    final void bindTouchGroupTwo() {
        // Same as bindTouchGroupOne for the second keypad row, which ends with swap.
        ViewEffects.applySecondRowEffect(this, fourButtonLayout);
        ViewEffects.applySecondRowEffect(this, fiveButtonLayout);
        ViewEffects.applySecondRowEffect(this, sixButtonLayout);
        ViewEffects.applySecondRowEffect(this, swapButtonLayout);
    }

    /**
     * Method that call to create and imitate button
     * click effects for the one, two, three and palette buttons.
     */
    final void bindTouchGroupThree() {
        // Same for the third row, which ends with the palette key.
        ViewEffects.applyThirdRowEffect(this, oneButtonLayout);
        ViewEffects.applyThirdRowEffect(this, twoButtonLayout);
        ViewEffects.applyThirdRowEffect(this, threeButtonLayout);
        ViewEffects.applyThirdRowEffect(this, paletteButtonLayout);
    }

    /**
     * Method that call to create and imitate button
     * click effects for the dot, zero, plus minus and home buttons.
     */
    final void bindTouchGroupFour() {
        // Same for the bottom row, which ends with home.
        ViewEffects.applyFourthRowEffect(this, dotButtonLayout);
        ViewEffects.applyFourthRowEffect(this, zeroButtonLayout);
        ViewEffects.applyFourthRowEffect(this, plusMinusButtonLayout);
        ViewEffects.applyFourthRowEffect(this, homeButtonLayout);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        // The palette must be loaded before applyThemeColors reads its ids. This runs at first
        // start and again after returning from the colour screen, so a new choice shows at once.
        super.onResume();
        // load the palette colors
        loadPaletteColorDetails();

        // Method that apply theme colors
        applyThemeColors();

        //invoke group touch listeners
        bindTouchGroupOne();
        bindTouchGroupTwo();
        bindTouchGroupThree();
        bindTouchGroupFour();

    }

    /**
     * Method that is invoked on clicking a keypad button.
     *
     * @param button
     */
    public void buttonClickEventPressure(View button) {
        // Dispatches on the view id of the tapped key layout. Each branch hands the whole current
        // text and a key token to DigitInputHelper.applyKey and replaces the field with the
        // returned string, which fires textWatcher.
        switch (button.getId()) {
            case R.id.unit_seven_button_layout_pressure:// value 7
                fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "7"));
                break;
            case R.id.unit_eight_button_layout_pressure: // value 8
                fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "8"));
                break;
            case R.id.unit_nine_button_layout_pressure:// value 9
                fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "9"));
                break;
            case R.id.unit_four_button_layout_pressure: // value 4
                fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "4"));
                break;
            case R.id.unit_five_button_layout_pressure:// value 5
                fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "5"));
                break;
            case R.id.unit_six_button_layout_pressure: // value 6
                fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "6"));
                break;
            case R.id.unit_one_button_layout_pressure: // value 1
                fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "1"));
                break;
            case R.id.unit_two_button_layout_pressure:// value 2
                fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "2"));
                break;
            case R.id.unit_three_button_layout_pressure:// value 3
                fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "3"));
                break;
            case R.id.unit_dot_button_layout_pressure: // value .
                fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "."));
                break;
            case R.id.unit_zero_button_layout_pressure:// value 0
                fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "0"));
                break;
            case R.id.unit_plus_minus_button_layout_pressure:// value +/-
                // Non-digit keys send the word tokens "plusMinus" and "del" instead of a single
                // character.
                fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "plusMinus"));
                break;
            case R.id.unit_back_space_button_layout_pressure:
                fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText()
                        .toString(), "del"));
                break;
            default:
                break;
        }
        // Moves the cursor to the end of the replaced text after every key, including unknown ids,
        // which leave the text as it was.
        fromEditText.setSelection(fromEditText.getText().length());
    }

    /**
     * Method that is invoked on clicking the from or to unit area.
     *
     * @param layout
     */
    public void invoke_unit_spinner_pressure(View layout) {
        // Tapping the from area or the to area opens the unit selector for that side; any other id
        // does nothing.
        switch (layout.getId()) {
            case R.id.unit_from_layout_view_pressure:
                showUnitSelector("from");
                break;
            case R.id.unit_to_layout_view_pressure:
                showUnitSelector("to");
                break;
            default:
                break;
        }
    }

    /**
     *
     * Displays a pop up dialog with all available units
     * list and returns the selected unit in activity.
     *
     * @param layout
     */
    public void showUnitSelector(final String layout) {

        //Instantiate Dialog 
        final Dialog dialog = new Dialog(this);
        // A new dialog is built on every call; none of its views are kept except the radios stored
        // in categoryRadios.
        dialog.setTitle(getResources().getString(R.string.select_a_unit));

        // Inflate the layout
        LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
        // The container is inflated without a parent and becomes the dialog content only at the
        // end, after all rows are added.
        LinearLayout unitCategoryLinear = (LinearLayout) inflater.inflate(R.layout.common_unit_category_layout, null);
        unitCategoryLinear.setOrientation(LinearLayout.VERTICAL);

        // Instantiate the parent layout
        LinearLayout parentLinear = (LinearLayout) unitCategoryLinear
                .findViewById(R.id.parent_unit_category_linear_layout);

        // Instantiate Arrays using the length of unitNames
        LinearLayout[] categoryLinearArr = new LinearLayout[unitNames.length];
        // Every per-row array is sized by unitNames.length, so there is one row, label, separator
        // and radio per unit name.
        TextView[] categoryTextArr = new TextView[unitNames.length];
        TextView[] categorySeparatorTextArr = new TextView[unitNames.length];
        // Replaced on every opening, so the radio handlers always act on the buttons of the dialog
        // currently shown.
        categoryRadios = new RadioButton[unitNames.length];
        //Loop all unit names
        for (int i = 0; i < unitNames.length; i++) {
            // Each row is a fresh copy of the template layout, so the template view ids repeat
            // across rows and are only looked up inside their own row.
            categoryLinearArr[i] = (LinearLayout) inflater.inflate(
                    R.layout.unit_category_template_layout, null);

            categoryTextArr[i] = (TextView) categoryLinearArr[i]
                    .findViewById(R.id.template_unit_category_text_view);
            categorySeparatorTextArr[i] = (TextView) categoryLinearArr[i]
                    .findViewById(R.id.template_unit_category_border_text);
            /* 
             * Hide the separator of the last unit
             */
            if (i == unitNames.length - 1) {
                // Only the last row hides its separator.
                categorySeparatorTextArr[i].setVisibility(View.GONE);
            }
            // Row text is the abbreviation, then " - ", then the full name, both taken from the
            // same index.
            categoryTextArr[i].setText(abbrUnits[i] + " - " + unitNames[i]);
            categoryTextArr[i].setTypeface(typeface);

            // Instantiate radios
            categoryRadios[i] = (RadioButton) categoryLinearArr[i].findViewById(
                    R.id.template_unit_category_spinner);
            categoryRadios[i].setButtonDrawable(getResources().getDrawable(radioDrawable));
            // The radio's view id is overwritten with the row index. onRadioButtonClickFrom and
            // onRadioButtonClickTo read it back as the unit, so ids here run from 0 to
            // unitNames.length − 1.
            categoryRadios[i].setId(i);
        }

        //Loop again for set touch events for unit name linear layouts
        for (int i = 0; i < unitNames.length; i++) {
            //check layout and suit the action radios
            if (layout.equalsIgnoreCase("from")) {
                // The current unit is checked in this second loop because categoryRadios is
                // complete only after the first loop, and fromIndex may point past i. Checking it
                // again on every pass leaves the same radio checked.
                categoryRadios[fromIndex].setChecked(true);
                // set onclickListener for category radios
                categoryRadios[i].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A radio click updates the index and labels, recomputes because the text
                        // is unchanged, then closes the dialog.
                        onRadioButtonClickFrom(v);
                        updateResult();
                        dialog.dismiss();
                    }
                });
            } else {
                // Same handling for the target side, keyed on toIndex.
                categoryRadios[toIndex].setChecked(true);
                // set onclickListener for category radios
                categoryRadios[i].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onRadioButtonClickTo(v);
                        updateResult();
                        dialog.dismiss();
                    }
                });
            }

            //Set background drawable with sdk version check
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // Row backgrounds use the same API 16 split as applyThemeColors.
                categoryLinearArr[i].setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.touch_color_change_drawable));
            } else {
                categoryLinearArr[i].setBackground(getResources().getDrawable(
                        R.drawable.touch_color_change_drawable));
            }

            // Select the unit on clicking its row
            final int index = i;
            // Clicking anywhere on a row selects its unit. The loop value is copied into the final
            // local index because the anonymous listener cannot capture the changing i.
            categoryLinearArr[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // layout is captured from the method parameter. Any value other than "from",
                    // compared ignoring case, updates the target side.
                    if (layout.equalsIgnoreCase("from")) {
                        fromIndex = index;
                        fromSpinnerText.setText(abbrUnits[fromIndex]);
                        fromSpinnerEnglishText.setText(englishUnits[fromIndex]);
                    } else {
                        toIndex = index;
                        toSpinnerText.setText(abbrUnits[toIndex]);
                        toSpinnerEnglishText.setText(englishUnits[toIndex]);
                    }
                    updateResult();
                    dialog.dismiss();
                }
            });
            // Rows are added in array order, so the displayed order matches the index order used
            // for conversion.
            parentLinear.addView(categoryLinearArr[i]);
        }

        // Content is set only after all rows are attached, and then the dialog is shown.
        dialog.setContentView(unitCategoryLinear);
        dialog.show();
    }


    /**
     * Method that is invoked on clicking the to text view 
     * to show the result in a popup dialog.
     */
    public void showTextDialog(String layout, String resultText) {
        /* 
         * Check if result is null
         */
        if (resultText == null) {
            // A null result becomes an empty string before it is placed in the dialog.
            resultText = "";
        }
        // Instantiate textViewDialog
        final Dialog dialog = new Dialog(this);
        // The title is the full unit name of the requested side. Any layout value other than
        // "from" uses toIndex.
        if (layout.equalsIgnoreCase("from")) {
            dialog.setTitle(unitNames[fromIndex]);
        } else {
            dialog.setTitle(unitNames[toIndex]);
        }
        LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
        LinearLayout textViewLayoutLinear = (LinearLayout) inflater.inflate(
                R.layout.common_unit_text_expansion_layout, null);
        textViewLayoutLinear.setOrientation(LinearLayout.VERTICAL);
        Button okDialogButton = (Button) textViewLayoutLinear
                .findViewById(R.id.unit_text_expansion_ok_button);
        TextView textViewDialog = (TextView) textViewLayoutLinear
                .findViewById(R.id.unit_text_expansion_text_view);
        textViewDialog.setText(resultText);
        textViewDialog.setTypeface(typeface);
        // use the main screen text size for the incompatible message
        if (layout.equalsIgnoreCase("incompatible")) {
            // Only the layout value "incompatible" switches the text to the main screen size.
            // getDimension returns pixels, hence COMPLEX_UNIT_PX.
            textViewDialog.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.main_screen_text_size));
        }
        okDialogButton.setTypeface(typeface);
        //Set background drawable with sdk version check
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // buttonDrawable is set by onResume, so this relies on the screen having resumed at
            // least once before the dialog opens.
            okDialogButton.setBackgroundDrawable(getResources().getDrawable(
                    buttonDrawable));
        } else {
            okDialogButton.setBackground(getResources().getDrawable(
                    buttonDrawable));
        }

        // The OK button only dismisses; the result shown on the main screen is not changed.
        okDialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(textViewLayoutLinear);
        dialog.show();
    }

    /**
     * Method that is invoked on clicking a radio button of the from units.
     *
     * @param radioButton
     */
    public void onRadioButtonClickFrom(View radioButton) {

        // Check for units and compare with radio button id
        int radioButtonId = ((RadioButton) radioButton).getId();
        // The id assigned in showUnitSelector is the unit index. The cast requires the clicked
        // view to be a RadioButton.
        fromIndex = radioButtonId;
        fromSpinnerText.setText(abbrUnits[fromIndex]);
        fromSpinnerEnglishText.setText(englishUnits[fromIndex]);
        // Checks only the clicked radio and unchecks the rest by hand. Each radio sits in its own
        // inflated row under a LinearLayout, so nothing else keeps the selection exclusive.
        for (int i = 0; i < unitNames.length; i++) {
            if (i == radioButtonId) {
                categoryRadios[i].setChecked(true);
            } else {
                categoryRadios[i].setChecked(false);
            }
        }
    }

    /**
     * Method that is invoked on clicking a radio button of the to units.
     *
     * @param radioButton
     */
    public void onRadioButtonClickTo(View radioButton) {
        // Check for units and compare with radio button id
        int radioButtonId = ((RadioButton) radioButton).getId();
        // Mirrors onRadioButtonClickFrom for the target side, using the same id-as-index rule.
        toIndex = radioButtonId;
        toSpinnerText.setText(abbrUnits[toIndex]);
        toSpinnerEnglishText.setText(englishUnits[toIndex]);
        // Requires showUnitSelector to have filled categoryRadios with unitNames.length entries
        // before any radio can be clicked.
        for (int i = 0; i < unitNames.length; i++) {
            if (i == radioButtonId) {
                categoryRadios[i].setChecked(true);
            } else {
                categoryRadios[i].setChecked(false);
            }
        }
    }

}
