package com.torlarex.unitconverter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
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
 * Converter screen for digital storage units. Units are addressed by the indexes BIT..PETABYTE.
 * The name, abbreviation and English name arrays are all read with the same index, so they must
 * list the units in that order. fromIndex starts at BIT and toIndex at BYTE, so a fresh screen
 * converts bits to bytes.
 */
public class UnitDigitalConvertActivity extends Activity implements KeypadConverter, UnitPicker {

    //unit indexes, in the order of the digital unit arrays
    private static final int BIT = 0;
    /**
     * The indexes run consecutively from 0. The from methods, the picker rows and the radio
     * button ids all assume each index equals the unit's array position.
     */
    private static final int BYTE = 1;
    private static final int KILOBYTE = 2;
    private static final int MEGABYTE = 3;
    private static final int GIGABYTE = 4;
    private static final int TERABYTE = 5;
    private static final int PETABYTE = 6;

    //declare the from content
    EditText fromValueEdit;
    //declare the to output
    TextView toValueText;
    //declare from label text
    TextView fromLabelTextView;
    //declare to label text
    TextView toLabelTextView;
    //declare text view for margin between from and to text view
    TextView marginTextView;
    //declare spinner from text view
    TextView fromSpinnerText;
    //declare spinner to text view
    TextView toSpinnerText;
    //declare seven label
    TextView sevenLabel;
    //declare eight label
    TextView eightLabel;
    //declare nine label
    TextView nineLabel;
    //declare four label
    TextView fourLabel;
    //declare five label
    TextView fiveLabel;
    //declare six label
    TextView sixLabel;
    //declare one label
    TextView oneLabel;
    //declare two label
    TextView twoLabel;
    //declare three label
    TextView threeLabel;
    //declare dot label
    TextView dotLabel;
    //declare zero label
    TextView zeroLabel;
    //declare plus-minus label
    TextView plusMinusLabel;
    //declare from spinner english text view
    TextView fromEnglishSpinnerText;
    //declare to spinner english text view
    TextView unitToSpinnerEnglishText;
    //declare one button
    LinearLayout oneButtonLayout;
    //declare two button
    LinearLayout twoButtonLayout;
    //declare three button
    LinearLayout threeButtonLayout;
    //declare four button
    LinearLayout fourButtonLayout;
    //declare five button
    LinearLayout fiveButtonLayout;
    //declare six button
    LinearLayout sixButtonLayout;
    //declare seven button
    LinearLayout sevenButtonLayout;
    //declare eight button
    LinearLayout eightButtonLayout;
    //declare nine button
    LinearLayout nineButtonLayout;
    //declare zero button
    LinearLayout zeroButtonLayout;
    //declare dot button
    LinearLayout dotButtonLayout;
    //declare swap button
    LinearLayout swapButtonLayout;
    //declare back button
    LinearLayout backSpaceButtonLayout;
    //declare plus minus button
    LinearLayout plusMinusButtonLayout;
    //declare palette button
    LinearLayout paletteButtonLayout;
    //declare home button
    LinearLayout homeButtonLayout;
    //declare from layout view
    LinearLayout fromLayout;
    //declare to layout view
    LinearLayout toLayout;
    //declare main buttons layout
    LinearLayout mainButtonsLayout;
    //declare side buttons layout
    LinearLayout sideButtonsLayout;
    //declare ImageView for to spinner
    ImageView toSpinnerImage;
    //declare spinner dialog item
    RadioButton[] unitRadioButtons;
    //declare shared preferences
    SharedPreferences paletteDetails;
    //declare ads layout
    LinearLayout adsLayout;
    //declare typeface
    Typeface typeface;
    //declare current button drawable
    int buttonDrawable = 0;
    //declare current button color
    int buttonColor = 0;
    //declare current button variant color
    int buttonVariantColor = 0;
    //declare current light button drawable
    int lightButtonDrawable = 0;
    //declare current light button color
    int lightButtonColor = 0;
    //declare current light variant of the button color
    int lightVariantColor = 0;
    //declare current button radio drawable
    int radioButtonDrawable = 0;
    //declare current spinner image drawable
    int spinnerImageDrawable = 0;
    //declare currently selected from unit id
    int fromIndex = 0;
    //declare currently selected to unit id
    int toIndex = 1;
    //declare palette index
    int paletteIndex = 0;
    //declare unit names array
    String unitNames[];
    //declare unit english names array
    String unitEnglishNames[];
    //declare unit abbreviations array
    String unitAbbreviations[];
    //declare default text view size
    float defaultTextSize = 0;

    /*define on long clicks for the buttons*/
    View.OnLongClickListener backSpaceLongClickListener = new ClearInputLongClickListener(this);
    /**
     * These listeners are created during field initialisation, before onCreate, and each holds
     * this activity. They are only attached to views in onCreate, after bindViews has run.
     */
    View.OnClickListener fromClickListener = new TextExpansionClickListener(this, "from");
    View.OnClickListener toClickListener = new TextExpansionClickListener(this, "to");
    //instance of input text watchers
    TextWatcher inputWatcher = new InputTextWatcher(this);

    //method for converting a petabyte value to the selected to unit
    private Double fromPetabytes(Double value) {

        //check for digital constant multiplier
        if (toIndex == BIT) {

            //conversion formula for petabyte to bit
            value = value * 9.007199254697262E15;

        } else if (toIndex == BYTE) {

            //conversion formula for petabyte to byte
            value = value * 1.1258999068371578E15;

        } else if (toIndex == KILOBYTE) {

            //conversion formula for petabyte to kilobyte
            value = value * 1.0995116277706619E12;

        } else if (toIndex == MEGABYTE) {

            //conversion formula for petabyte to megabyte
            value = value * 1.073741823994787e9;

        } else if (toIndex == GIGABYTE) {

            //conversion formula for petabyte to gigabyte
            value = value * 1.048576e6;

        } else if (toIndex == TERABYTE) {

            //conversion formula for petabyte to terabyte
            value = value * 1024;
        }

        // Converts a petabyte source. There is no PETABYTE branch, so a PETABYTE target returns
        // the value unchanged, which is the identity for the same unit. Factors follow 1024 per
        // step and 8 bits per byte, e.g. 3 PB to TB is 3 × 1024 = 3072.
        return value;
    }

    //method for converting units
    private Double convertAmount(Double from, Double to) {
        // Picks a from method by source unit, and that method then branches on toIndex. The to
        // argument is the fallback result: it comes back unchanged when fromIndex matches no case
        // or when a conversion throws. updateResult passes 0.0, so either case displays "0.000".
        try {

            //comparing the from and to units
            if (fromIndex == toIndex) {
                // Same unit on both sides: the input is returned as is, without passing through
                // any factor.
                to = from;
            } else {

                switch (fromIndex) {

                    case PETABYTE: {

                        //from petabyte
                        to = fromPetabytes(from);
                    }

                    break;

                    // A byte source is handled by fromBytes and a bit source by fromBits.
                    // Each case calls the method whose branches leave out that same source unit.
                    case BYTE: {

                        //from byte
                        to = fromBytes(from);
                    }

                    break;

                    case BIT: {

                        //from bit
                        to = fromBits(from);
                    }

                    break;

                    // A kilobyte source goes to fromKilobytes, whose branches leave out
                    // KILOBYTE.
                    case KILOBYTE: {

                        //from kilobyte
                        to = fromKilobytes(from);
                    }

                    break;

                    case MEGABYTE: {

                        //from megabyte
                        to = fromMegabytes(from);
                    }

                    break;

                    case GIGABYTE: {

                        //from gigabyte
                        to = fromGigabytes(from);
                    }

                    break;

                    case TERABYTE: {

                        //from terabyte
                        to = fromTerabytes(from);
                    }

                    break;
                }
            }

            //return the to value
            return to;

        } catch (Exception e) {
            // A null from reaches this catch through unboxing inside a from method. to has not
            // been reassigned at that point, so the caller's fallback value is returned.
            return to;
        }
    }

    //method to bind views
    private void bindViews() {

        /*finding view by id*/
        fromValueEdit = (EditText) findViewById(R.id.unit_from_text_view_digital);
        // Must run after setContentView. Every id is looked up in the digital layout, and an id
        // missing there leaves its field null, which then fails on first use in applyTypeface or
        // applyPaletteToViews.
        toValueText = (TextView) findViewById(R.id.unit_to_text_view_digital);
        fromLabelTextView = (TextView) findViewById(R.id.unit_from_label_text_view_digital);
        toLabelTextView = (TextView) findViewById(R.id.unit_to_label_text_view_digital);
        marginTextView = (TextView) findViewById(R.id.unit_from_to_margin_text_view_digital);
        fromSpinnerText = (TextView) findViewById(R.id.unit_from_spinner_text_view_digital);
        toSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_digital);
        sevenLabel = (TextView) findViewById(R.id.unit_seven_text_view_digital);
        eightLabel = (TextView) findViewById(R.id.unit_eight_text_view_digital);
        nineLabel = (TextView) findViewById(R.id.unit_nine_text_view_digital);
        fourLabel = (TextView) findViewById(R.id.unit_four_text_view_digital);
        fiveLabel = (TextView) findViewById(R.id.unit_five_text_view_digital);
        sixLabel = (TextView) findViewById(R.id.unit_six_text_view_digital);
        oneLabel = (TextView) findViewById(R.id.unit_one_text_view_digital);
        twoLabel = (TextView) findViewById(R.id.unit_two_text_view_digital);
        threeLabel = (TextView) findViewById(R.id.unit_three_text_view_digital);
        dotLabel = (TextView) findViewById(R.id.unit_dot_text_view_digital);
        zeroLabel = (TextView) findViewById(R.id.unit_zero_text_view_digital);
        plusMinusLabel = (TextView) findViewById(R.id.unit_plus_minus_text_view_digital);
        fromEnglishSpinnerText = (TextView) findViewById(R.id.unit_from_spinner_text_view_english_digital);
        unitToSpinnerEnglishText = (TextView) findViewById(R.id.unit_to_spinner_text_view_english_digital);
        oneButtonLayout = (LinearLayout) findViewById(R.id.unit_one_button_layout_digital);
        twoButtonLayout = (LinearLayout) findViewById(R.id.unit_two_button_layout_digital);
        threeButtonLayout = (LinearLayout) findViewById(R.id.unit_three_button_layout_digital);
        fourButtonLayout = (LinearLayout) findViewById(R.id.unit_four_button_layout_digital);
        fiveButtonLayout = (LinearLayout) findViewById(R.id.unit_five_button_layout_digital);
        sixButtonLayout = (LinearLayout) findViewById(R.id.unit_six_button_layout_digital);
        sevenButtonLayout = (LinearLayout) findViewById(R.id.unit_seven_button_layout_digital);
        eightButtonLayout = (LinearLayout) findViewById(R.id.unit_eight_button_layout_digital);
        nineButtonLayout = (LinearLayout) findViewById(R.id.unit_nine_button_layout_digital);
        zeroButtonLayout = (LinearLayout) findViewById(R.id.unit_zero_button_layout_digital);
        dotButtonLayout = (LinearLayout) findViewById(R.id.unit_dot_button_layout_digital);
        backSpaceButtonLayout = (LinearLayout) findViewById(R.id.unit_back_space_button_layout_digital);
        swapButtonLayout = (LinearLayout) findViewById(R.id.unit_swap_button_layout_digital);
        homeButtonLayout = (LinearLayout) findViewById(R.id.unit_home_button_layout_digital);
        paletteButtonLayout = (LinearLayout) findViewById(R.id.unit_palette_button_layout_digital);
        plusMinusButtonLayout = (LinearLayout) findViewById(R.id.unit_plus_minus_button_layout_digital);
        mainButtonsLayout = (LinearLayout) findViewById(R.id.unit_main_buttons_digital);
        sideButtonsLayout = (LinearLayout) findViewById(R.id.unit_side_buttons_digital);
        fromLayout = (LinearLayout) findViewById(R.id.unit_from_layout_view_digital);
        toLayout = (LinearLayout) findViewById(R.id.unit_to_layout_view_digital);
        toSpinnerImage = (ImageView) findViewById(R.id.unit_to_spinner_image_view_digital);
        adsLayout = (LinearLayout) findViewById(R.id.unit_digital_ads_layout);
    }

    /**
     * Converts a terabyte source. TERABYTE has no branch and returns the value unchanged. One step
     * up divides by 1024: 1 TB to PB is about 0.000977, displayed as "0.001".
     */
    private Double fromTerabytes(Double value) {

        //convert a terabyte value to the selected to unit
        if (toIndex == BIT) {

            //conversion formula for terabyte to bit
            value = value * 8.796093025954996E12;

        } else if (toIndex == BYTE) {

            //conversion formula for terabyte to byte
            value = value * 1.0995116282443745E12;

        } else if (toIndex == KILOBYTE) {

            //conversion formula for terabyte to kilobyte
            value = value * 1.073741824457397E9;

        } else if (toIndex == MEGABYTE) {

            //conversion formula for terabyte to megabyte
            value = value * 1.0485760004466767E6;

        } else if (toIndex == GIGABYTE) {

            //conversion formula for terabyte to gigabyte
            value = value * 1024;

        } else if (toIndex == PETABYTE) {

            //conversion formula for terabyte to petabyte
            value = value * 0.0009765625004207413;
        }

        return value;
    }

    //method to apply typeface
    private void applyTypeface() {

        //get typeface
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        //assign typeface
        fromValueEdit.setTypeface(typeface, Typeface.BOLD);
        // The typeface field loaded above is also used by the unit picker and the value dialog, so
        // this must run before either can open. onCreate calls it straight after bindViews.
        toValueText.setTypeface(typeface, Typeface.BOLD);
        fromLabelTextView.setTypeface(typeface, Typeface.BOLD);
        toLabelTextView.setTypeface(typeface, Typeface.BOLD);
        fromSpinnerText.setTypeface(typeface, Typeface.BOLD);
        toSpinnerText.setTypeface(typeface, Typeface.BOLD);
        fromEnglishSpinnerText.setTypeface(typeface, Typeface.BOLD);
        unitToSpinnerEnglishText.setTypeface(typeface, Typeface.BOLD);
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

    /**
     * Converts a gigabyte source. Example: 2 GB to MB is 2 × 1024 = 2048, and 2 GB to bit is 2 × 8
     * × 1024³ = 17179869184.
     */
    private Double fromGigabytes(Double value) {

        //convert a gigabyte value to the selected to unit
        if (toIndex == BIT) {

            //conversion formula for gigabyte to bit
            value = value * 8.589934592E9;

        } else if (toIndex == BYTE) {

            //conversion formula for gigabyte to byte
            value = value * 1.073741824E9;

        } else if (toIndex == KILOBYTE) {

            //conversion formula for gigabyte to kilobyte
            value = value * 1.048576E6;

        } else if (toIndex == MEGABYTE) {

            //conversion formula for gigabyte to megabyte
            value = value * 1024;

        } else if (toIndex == TERABYTE) {

            //conversion formula for gigabyte to terabyte
            value = value * 0.000976562499584;

        } else if (toIndex == PETABYTE) {

            //conversion formula for gigabyte to petabyte
            value = value * 9.5367431641088e-07;
        }

        return value;
    }

    //method to load palette settings
    private void loadPaletteSettings() {

        //get palette details from palette details shared preferences
        paletteDetails = getSharedPreferences("paletteColorDetails", MODE_PRIVATE);

        //get palette index from shared preferences
        paletteIndex = paletteDetails.getInt("palette_image_color", 0);

        //apply palette to current screen
        applyPaletteResources();

    }

    /**
     * Converts a megabyte source. A megabyte is 8 × 1024 × 1024 = 8388608 bits, and 1/1024 =
     * 0.0009765625 GB.
     */
    private Double fromMegabytes(Double value) {

        //convert a megabyte value to the selected to unit
        if (toIndex == BIT) {

            //conversion formula for megabyte to bit
            value = value * 8388608;

        } else if (toIndex == BYTE) {

            //conversion formula for megabyte to byte
            value = value * 1.048576E6;

        } else if (toIndex == KILOBYTE) {

            //conversion formula for megabyte to kilobyte
            value = value * 1024;

        } else if (toIndex == GIGABYTE) {

            //conversion formula for megabyte to gigabyte
            value = value * 0.0009765625;

        } else if (toIndex == TERABYTE) {

            //conversion formula for megabyte to terabyte
            value = value * 9.537109375e-07;

        } else if (toIndex == PETABYTE) {

            //conversion formula for megabyte to petabyte
            value = value * 9.3132257462e-10;
        }

        return value;
    }

    //method to apply palette colors
    private void applyPaletteResources() {

        // Values 0 to 7 each select a palette. Any other stored value, including a negative one,
        // falls to the default branch, which repeats palette 0. Every branch sets all eight
        // resource fields together. Those fields stay 0 until this runs, so it must precede
        // applyPaletteToViews and any dialog that reads buttonDrawable or radioButtonDrawable.
        switch (paletteIndex) {

            case 0: {

                //saffron
                //assign saffron button drawable color
                buttonDrawable = R.drawable.saffron_button_drawable;

                //assign saffron color
                buttonColor = R.color.saffron;

                //assign saffron variant color
                buttonVariantColor = R.color.saffron_variant;

                //assign saffron light button drawable color
                lightButtonDrawable = R.drawable.saffron_light_button_drawable;

                //assign saffron light color
                lightButtonColor = R.color.saffron_light;

                //assign saffron light variant color
                lightVariantColor = R.color.saffron_light_variant;

                //assign saffron radio button drawable color
                radioButtonDrawable = R.drawable.custom_radio_button_saffron;

                //assign spinner image saffron drawable color
                spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
            }

            break;

            case 1: {

                //green
                //assign green button drawable color
                buttonDrawable = R.drawable.green_button_drawable;

                //assign green color
                buttonColor = R.color.green;

                //assign green variant color
                buttonVariantColor = R.color.green_variant;

                //assign green light button drawable color
                lightButtonDrawable = R.drawable.green_light_button_drawable;

                //assign green light color
                lightButtonColor = R.color.green_light;

                //assign green light variant color
                lightVariantColor = R.color.green_light_variant;

                //assign green radio button drawable color
                radioButtonDrawable = R.drawable.custom_radio_button_green;

                //assign spinner image green drawable color
                spinnerImageDrawable = R.drawable.green_border_spinner_image;
            }

            break;

            case 2: {

                //gold
                //assign gold button drawable color
                buttonDrawable = R.drawable.gold_button_drawable;

                //assign gold color
                buttonColor = R.color.gold;

                //assign gold variant color
                buttonVariantColor = R.color.gold_variant;

                //assign gold light button drawable color
                lightButtonDrawable = R.drawable.gold_light_button_drawable;

                //assign gold light color
                lightButtonColor = R.color.gold_light;

                //assign gold light variant color
                lightVariantColor = R.color.gold_light_variant;

                //assign gold radio button drawable color
                radioButtonDrawable = R.drawable.custom_radio_button_gold;

                //assign spinner image gold drawable color
                spinnerImageDrawable = R.drawable.gold_border_spinner_image;
            }

            break;

            case 3: {

                //blue
                //assign blue button drawable color
                buttonDrawable = R.drawable.blue_button_drawable;

                //assign blue color
                buttonColor = R.color.blue;

                //assign blue variant color
                buttonVariantColor = R.color.blue_variant;

                //assign blue light button drawable color
                lightButtonDrawable = R.drawable.blue_light_button_drawable;

                //assign blue light color
                lightButtonColor = R.color.blue_light;

                //assign blue light variant color
                lightVariantColor = R.color.blue_light_variant;

                //assign blue radio button drawable color
                radioButtonDrawable = R.drawable.custom_radio_button_blue;

                //assign spinner image blue drawable color
                spinnerImageDrawable = R.drawable.blue_border_spinner_image;
            }

            break;

            case 4: {

                //red
                //assign red button drawable color
                buttonDrawable = R.drawable.red_button_drawable;

                //assign red color
                buttonColor = R.color.red;

                //assign red variant color
                buttonVariantColor = R.color.red_variant;

                //assign red light button drawable color
                lightButtonDrawable = R.drawable.red_light_button_drawable;

                //assign red light color
                lightButtonColor = R.color.red_light;

                //assign red light variant color
                lightVariantColor = R.color.red_light_variant;

                //assign red radio button drawable color
                radioButtonDrawable = R.drawable.custom_radio_button_red;

                //assign spinner image red drawable color
                spinnerImageDrawable = R.drawable.red_border_spinner_image;
            }

            break;

            case 5: {

                //light green
                //assign light green button drawable color
                buttonDrawable = R.drawable.light_green_button_drawable;

                //assign light green color
                buttonColor = R.color.light_green;

                //assign light green variant color
                buttonVariantColor = R.color.light_green_variant;

                //assign light green light button drawable color
                lightButtonDrawable = R.drawable.light_green_light_button_drawable;

                //assign light green light color
                lightButtonColor = R.color.light_green_light;

                //assign light green light variant color
                lightVariantColor = R.color.light_green_light_variant;

                //assign light green radio button drawable color
                radioButtonDrawable = R.drawable.custom_radio_button_light_green;

                //assign spinner image light green drawable color
                spinnerImageDrawable = R.drawable.light_green_border_spinner_image;
            }

            break;

            case 6: {

                //brown
                //assign brown button drawable color
                buttonDrawable = R.drawable.brown_button_drawable;

                //assign brown color
                buttonColor = R.color.brown;

                //assign brown variant color
                buttonVariantColor = R.color.brown_variant;

                //assign brown light button drawable color
                lightButtonDrawable = R.drawable.brown_light_button_drawable;

                //assign brown light color
                lightButtonColor = R.color.brown_light;

                //assign brown light variant color
                lightVariantColor = R.color.brown_light_variant;

                //assign brown radio button drawable color
                radioButtonDrawable = R.drawable.custom_radio_button_brown;

                //assign spinner image brown drawable color
                spinnerImageDrawable = R.drawable.brown_border_spinner_image;
            }

            break;

            case 7: {

                //light blue
                //assign light blue button drawable color
                buttonDrawable = R.drawable.light_blue_button_drawable;

                //assign light blue color
                buttonColor = R.color.light_blue;

                //assign light blue variant color
                buttonVariantColor = R.color.light_blue_variant;

                //assign light blue light button drawable color
                lightButtonDrawable = R.drawable.light_blue_light_button_drawable;

                //assign light blue light color
                lightButtonColor = R.color.light_blue_light;

                //assign light blue light variant color
                lightVariantColor = R.color.light_blue_light_variant;

                //assign light blue radio button drawable color
                radioButtonDrawable = R.drawable.custom_radio_button_light_blue;

                //assign spinner image light blue drawable color
                spinnerImageDrawable = R.drawable.light_blue_border_spinner_image;
            }

            break;

            default: {

                //default is saffron
                //assign saffron button drawable color
                buttonDrawable = R.drawable.saffron_button_drawable;

                //assign saffron color
                buttonColor = R.color.saffron;

                //assign saffron variant color
                buttonVariantColor = R.color.saffron_variant;

                //assign saffron light button drawable color
                lightButtonDrawable = R.drawable.saffron_light_button_drawable;

                //assign saffron light color
                lightButtonColor = R.color.saffron_light;

                //assign saffron light variant color
                lightVariantColor = R.color.saffron_light_variant;

                //assign saffron radio button drawable color
                radioButtonDrawable = R.drawable.custom_radio_button_saffron;

                //assign spinner image saffron drawable color
                spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
            }

            break;
        }
    }

    /**
     * Converts a kilobyte source. 1 KB = 8 × 1024 = 8192 bits, so 3 KB to byte is 3 × 1024 = 3072.
     */
    private Double fromKilobytes(Double value) {

        //convert a kilobyte value to the selected to unit
        if (toIndex == BIT) {

            //conversion formula for kilobyte to bit
            value = value * 8192;

        } else if (toIndex == BYTE) {

            //conversion formula for kilobyte to byte
            value = value * 1024;

        } else if (toIndex == MEGABYTE) {

            //conversion formula for kilobyte to megabyte
            value = value * 0.0009765625;

        } else if (toIndex == GIGABYTE) {

            //conversion formula for kilobyte to gigabyte
            value = value * 0.000000953674316406300;

        } else if (toIndex == TERABYTE) {

            //conversion formula for kilobyte to terabyte
            value = value * 0.000000000931358337402300;

        } else if (toIndex == PETABYTE) {

            //conversion formula for kilobyte to petabyte
            value = value * 9.094947017773438e-13;
        }

        return value;
    }

    //method to apply palette to views
    private void applyPaletteToViews() {

        //check for build version to assign respective drawable color
        if (Build.VERSION.SDK_INT < 16) {

            //set current palette button drawable
            oneButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
            // Digit, dot and sign keys take buttonDrawable, while backspace, swap, home and
            // palette take lightButtonDrawable. View.setBackground exists only from API 16, so
            // older devices use setBackgroundDrawable. Both branches must set the same list of
            // views.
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
            backSpaceButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
            swapButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
            homeButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
            paletteButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
            marginTextView.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));

        } else {

            //set current palette button drawable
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
            marginTextView.setBackground(getResources().getDrawable(buttonDrawable));
        }

        //set button variant color
        mainButtonsLayout.setBackgroundColor(getResources().getColor(buttonVariantColor));
        //set light button variant color
        sideButtonsLayout.setBackgroundColor(getResources().getColor(lightVariantColor));

        //apply for ads layout for portrait view
        //get current device orientation
        int currentOrientation = getResources().getConfiguration().orientation;
        // The ads strip is recoloured only in portrait. In landscape it keeps the background the
        // layout gives it. Orientation is read on every call, so each resume uses the current one.
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {

            //set light button variant color
            adsLayout.setBackgroundColor(getResources().getColor(lightVariantColor));
        }

        //set to spinner image drawable
        toSpinnerImage.setImageResource(spinnerImageDrawable);

        //color labels and value text
        toLabelTextView.setTextColor(getResources().getColor(buttonColor));
        // Only the "to" side is tinted with the palette colour. The "from" side text colours come
        // from the layout.
        toValueText.setTextColor(getResources().getColor(buttonColor));
        unitToSpinnerEnglishText.setTextColor(getResources().getColor(buttonColor));
        toSpinnerText.setTextColor(getResources().getColor(buttonColor));
    }

    /**
     * Converts a byte source. 1 byte = 8 bits, and 1024 bytes × 0.0009765625 = 1 KB.
     */
    private Double fromBytes(Double value) {

        //convert a byte value to the selected to unit
        if (toIndex == BIT) {

            //conversion formula for byte to bit
            value = value * 8;

        } else if (toIndex == KILOBYTE) {

            //conversion formula for byte to kilobyte
            value = value * 0.0009765625;

        } else if (toIndex == MEGABYTE) {

            //conversion formula for byte to megabyte
            value = value * 0.000000953674316406300;

        } else if (toIndex == GIGABYTE) {

            //conversion formula for byte to gigabyte
            value = value * 0.000000000931322574615500;

        } else if (toIndex == TERABYTE) {

            //conversion formula for byte to terabyte
            value = value * 0.000000000000909529626369500;

        } else if (toIndex == PETABYTE) {

            //conversion formula for byte to petabyte
            value = value * 0.000000000000000888178419704437300;
        }

        return value;
    }

    //apply the first button row helpers
    final void applyBackSpaceHelpers() {

        //seven
        ViewEffects.applyFirstRowEffect(this, sevenButtonLayout);

        //eight
        ViewEffects.applyFirstRowEffect(this, eightButtonLayout);

        //nine
        ViewEffects.applyFirstRowEffect(this, nineButtonLayout);

        //back space
        ViewEffects.applyFirstRowEffect(this, backSpaceButtonLayout);
    }

    /**
     * Converts a bit source. 8 bits × 0.125 = 1 byte, and 8192 bits × 0.0001220703125 = 1 KB.
     */
    private Double fromBits(Double value) {

        //convert a bit value to the selected to unit
        if (toIndex == BYTE) {

            //conversion formula for bit to byte
            value = value * 0.125;

        } else if (toIndex == KILOBYTE) {

            //conversion formula for bit to kilobyte
            value = value * 0.0001220703125;

        } else if (toIndex == MEGABYTE) {

            //conversion formula for bit to megabyte
            value = value * 0.000000119209289550800;

        } else if (toIndex == GIGABYTE) {

            //conversion formula for bit to gigabyte
            value = value * 0.000000000116415321826900;

        } else if (toIndex == TERABYTE) {

            //conversion formula for bit to terabyte
            value = value * 0.000000000000113691203296200;

        } else if (toIndex == PETABYTE) {

            //conversion formula for bit to petabyte
            value = value * 0.00000000000000011102230246305467;
        }

        return value;
    }

    //apply the second button row helpers
    final void applySevenHelpers() {

        //four
        ViewEffects.applySecondRowEffect(this, fourButtonLayout);

        //five
        ViewEffects.applySecondRowEffect(this, fiveButtonLayout);

        //six
        ViewEffects.applySecondRowEffect(this, sixButtonLayout);

        //swap
        ViewEffects.applySecondRowEffect(this, swapButtonLayout);
    }

    //apply the third button row helpers
    final void applyOneHelpers() {

        //one
        ViewEffects.applyThirdRowEffect(this, oneButtonLayout);

        //two
        ViewEffects.applyThirdRowEffect(this, twoButtonLayout);

        //three
        ViewEffects.applyThirdRowEffect(this, threeButtonLayout);

        //palette
        ViewEffects.applyThirdRowEffect(this, paletteButtonLayout);
    }

    //apply the fourth button row helpers
    final void applyZeroHelpers() {

        //dot
        ViewEffects.applyFourthRowEffect(this, dotButtonLayout);

        //zero
        ViewEffects.applyFourthRowEffect(this, zeroButtonLayout);

        //plus-minus
        ViewEffects.applyFourthRowEffect(this, plusMinusButtonLayout);

        //home
        ViewEffects.applyFourthRowEffect(this, homeButtonLayout);
    }

    /*This method is responsible for updating the result*/
    public final void updateResult() {

        //initialize decimal format
        DecimalFormat decimalFormat = new DecimalFormat("0.000");

        //get the entered value in the from text view
        String fromString = fromValueEdit.getText().toString();

        //assign the from value to from Double
        Double fromDouble = NumberInputParser.parseOrZero(fromString);

        //perform the conversion
        Double toDoubleTest = convertAmount(fromDouble, 0.0);

        //assign the result to the result text view
        toValueText.setText(decimalFormat.format(toDoubleTest));
    }

    //show the unit selection dialog
    public void showUnitPicker(String conversionString) {

        //creating the pop up screen
        final Dialog popupUnitSelector = new Dialog(UnitDigitalConvertActivity.this);

        //setting the title for unit select
        String selectUnitTitle = getResources().getString(R.string.select_a_unit);
        // Every call builds a new dialog with fresh rows. A conversionString of "from" in any
        // letter case preselects fromIndex and wires the from listeners. Any other string is
        // treated as "to".
        popupUnitSelector.setTitle(selectUnitTitle);

        //getting the layout inflater for unit select dialog
        LayoutInflater unitLayoutInflater = getLayoutInflater();

        //getting the layout view for unit select
        LinearLayout unitLayoutView = (LinearLayout) unitLayoutInflater.inflate(R.layout.common_unit_category_layout, null);
        unitLayoutView.setOrientation(LinearLayout.VERTICAL);

        //creating linear layout for adding scroll view
        LinearLayout addScrollLayout = (LinearLayout) unitLayoutView.findViewById(R.id.parent_unit_category_linear_layout);

        //initializing linear layouts inside parent layout
        //for assigning initial selector
        LinearLayout unitCategoryLinear[] = new LinearLayout[unitNames.length];
        // All row arrays are sized from unitNames, but each row also reads unitAbbreviations at
        // the same index. unitAbbreviations must therefore be at least as long as unitNames.
        TextView[] unitTextViews = new TextView[unitNames.length];
        TextView[] unitBorders = new TextView[unitNames.length];
        // The field is replaced on every open, so onRadioButtonClickFrom and onRadioButtonClickTo
        // always act on the buttons of the most recent picker.
        unitRadioButtons = new RadioButton[unitNames.length];

        //adding individual unit categories to the scroll view
        for (int addUnitCategories = 0; addUnitCategories < unitNames.length; addUnitCategories++) {

            //initializing unit category layout inflater
            unitLayoutInflater = getLayoutInflater();

            //assigning the unit category template to unit category linear layout
            unitCategoryLinear[addUnitCategories] = (LinearLayout) unitLayoutInflater.inflate(R.layout.unit_category_template_layout, null);

            //assigning the text view
            unitTextViews[addUnitCategories] = (TextView) unitCategoryLinear[addUnitCategories].findViewById(R.id.template_unit_category_text_view);

            //assigning the border text view
            unitBorders[addUnitCategories] = (TextView) unitCategoryLinear[addUnitCategories].findViewById(R.id.template_unit_category_border_text);

            // Hides the separator under the last row only. With a single unit, that is also the
            // first row.
            if(addUnitCategories == unitNames.length -1) {

                //remove border for last item
                unitBorders[addUnitCategories].setVisibility(View.GONE);
            }

            //assign unit category text
            unitTextViews[addUnitCategories].setText(unitAbbreviations[addUnitCategories] + " - " + unitNames[addUnitCategories]);

            //assign typeface
            unitTextViews[addUnitCategories].setTypeface(typeface);

            //assigning the radio button
            unitRadioButtons[addUnitCategories] = (RadioButton) unitCategoryLinear[addUnitCategories].findViewById(R.id.template_unit_category_spinner);

            //assign radio drawable
            unitRadioButtons[addUnitCategories].setButtonDrawable(getResources().getDrawable(radioButtonDrawable));

            //assigning the radio button id
            unitRadioButtons[addUnitCategories].setId(addUnitCategories);
        }

        //adding on click listener for all the unit categories layout
        for (int layoutUnitId = 0; layoutUnitId < unitNames.length; layoutUnitId++) {

            //check where the on click is originating from i.e. From or to for default select
            if (conversionString.equalsIgnoreCase("from")) {

                //check the radio button & add on click for from
                unitRadioButtons[fromIndex].setChecked(true);
                // Each radio button's id equals its row index, set in the loop above. The click
                // handlers read getId() back as the unit index, so these ids must stay equal to
                // the indexes. Checking the preselected button again on every pass is harmless
                // because setChecked(true) is idempotent.
                unitRadioButtons[layoutUnitId].setOnClickListener(new UnitRadioClickListener(this, "from", popupUnitSelector));

            } else {

                //check the radio button & add on click for to
                unitRadioButtons[toIndex].setChecked(true);
                unitRadioButtons[layoutUnitId].setOnClickListener(new UnitRadioClickListener(this, "to", popupUnitSelector));
            }

            // Same API 16 split as in applyPaletteToViews, here for the row's touch feedback
            // background.
            if (Build.VERSION.SDK_INT < 16) {

                //touch feedback background for the unit category layout
                unitCategoryLinear[layoutUnitId].setBackgroundDrawable(getResources().getDrawable(R.drawable.touch_color_change_drawable));
            } else {

                //touch feedback background for the unit category layout
                unitCategoryLinear[layoutUnitId].setBackground(getResources().getDrawable(R.drawable.touch_color_change_drawable));
            }

            //assign on click listener for the layout
            unitCategoryLinear[layoutUnitId].setOnClickListener(new UnitRowClickListener(this, conversionString, layoutUnitId, popupUnitSelector));

            //adding the unit categories to the scroll view
            addScrollLayout.addView(unitCategoryLinear[layoutUnitId]);
        }

        //displaying the content view
        popupUnitSelector.setContentView(unitLayoutView);

        //showing the popup which contents the scroll view
        popupUnitSelector.show();
    }

    /**
     * Shows a text dialog with an OK button, and a null text is shown as empty. The title is the
     * from unit's name for "from" in any case, and the to unit's name for anything else, including
     * "incompatible". "incompatible" also switches to the main screen text size.
     */
    public void showTextDialog(String valueOperationString, String textExpansionString) {

        //check if text is null
        if (textExpansionString == null) {

            //assign empty text if null
            textExpansionString = "";
        }

        //creating the pop up screen
        final Dialog popupTextExpansionSelector = new Dialog(UnitDigitalConvertActivity.this);

        //check for from string and assign title
        if (valueOperationString.equalsIgnoreCase("from")) {

            //from string for from unit text expansion
            popupTextExpansionSelector.setTitle(unitNames[fromIndex]);

        } else {

            //to string for to unit text expansion
            popupTextExpansionSelector.setTitle(unitNames[toIndex]);
        }

        //getting the layout inflater for unit text expansion
        LayoutInflater unitLayoutInflater = getLayoutInflater();

        //getting the layout view for text expansion
        LinearLayout unitLayoutView = (LinearLayout) unitLayoutInflater.inflate(R.layout.common_unit_text_expansion_layout, null);
        unitLayoutView.setOrientation(LinearLayout.VERTICAL);

        //button
        Button textExpansionOkButton = (Button) unitLayoutView.findViewById(R.id.unit_text_expansion_ok_button);

        //get text view
        TextView textExpansionView = (TextView) unitLayoutView.findViewById(R.id.unit_text_expansion_text_view);

        //set text to text view
        textExpansionView.setText(textExpansionString);
        // Further down, getDimension already returns pixels, so that size is applied with
        // COMPLEX_UNIT_PX to avoid scaling it a second time.
        textExpansionView.setTypeface(typeface);

        //check for incompatible text to apply text size accordingly
        if (valueOperationString.equalsIgnoreCase("incompatible")) {

            //incompatible case
            textExpansionView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.main_screen_text_size));
        }

        //apply typeface
        textExpansionOkButton.setTypeface(typeface);

        //apply button background drawable
        if (Build.VERSION.SDK_INT < 16) {

            // buttonDrawable must already be set by applyPaletteResources, which onResume
            // guarantees before any dialog can open.
            textExpansionOkButton.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
        } else {

            textExpansionOkButton.setBackground(getResources().getDrawable(buttonDrawable));
        }

        //apply on click listener to the ok button
        textExpansionOkButton.setOnClickListener(new DialogDismissListener(this, popupTextExpansionSelector));

        //displaying the content view
        popupTextExpansionSelector.setContentView(unitLayoutView);

        //showing the popup for unit expansion
        popupTextExpansionSelector.show();
    }
    /*adding code for handling the button clicks*/
    public void buttonClickEventDigital(View v) {

        /*appending the button number text in the from text view*/
        switch (v.getId()) {

            // Every key passes one token to DigitInputHelper.applyKey: a digit, ".", "plusMinus"
            // or "del". The returned string replaces the whole field text. setText notifies the
            // TextWatchers on fromValueEdit, including inputWatcher.
            case R.id.unit_seven_button_layout_digital: {

                //get the entered value in the from text view
                String fromString = fromValueEdit.getText().toString();

                //appending the 7 to from text view
                fromValueEdit.setText(DigitInputHelper.applyKey(fromString, "7"));
            }

            break;

            case R.id.unit_eight_button_layout_digital: {

                //get the entered value in the from text view
                String fromString = fromValueEdit.getText().toString();

                //appending the 8 to from text view
                fromValueEdit.setText(DigitInputHelper.applyKey(fromString, "8"));
            }

            break;

            case R.id.unit_nine_button_layout_digital: {

                //get the entered value in the from text view
                String fromString = fromValueEdit.getText().toString();

                //appending the 9 to from text view
                fromValueEdit.setText(DigitInputHelper.applyKey(fromString, "9"));
            }

            break;

            case R.id.unit_four_button_layout_digital: {

                //get the entered value in the from text view
                String fromString = fromValueEdit.getText().toString();

                //appending the 4 to from text view
                fromValueEdit.setText(DigitInputHelper.applyKey(fromString, "4"));
            }

            break;

            case R.id.unit_five_button_layout_digital: {

                //get the entered value in the from text view
                String fromString = fromValueEdit.getText().toString();

                //appending the 5 to from text view
                fromValueEdit.setText(DigitInputHelper.applyKey(fromString, "5"));
            }

            break;

            case R.id.unit_six_button_layout_digital: {

                //get the entered value in the from text view
                String fromString = fromValueEdit.getText().toString();

                //appending the 6 to from text view
                fromValueEdit.setText(DigitInputHelper.applyKey(fromString, "6"));
            }

            break;

            case R.id.unit_one_button_layout_digital: {

                //get the entered value in the from text view
                String fromString = fromValueEdit.getText().toString();

                //appending the 1 to from text view
                fromValueEdit.setText(DigitInputHelper.applyKey(fromString, "1"));
            }

            break;

            case R.id.unit_two_button_layout_digital: {

                //get the entered value in the from text view
                String fromString = fromValueEdit.getText().toString();

                //appending the 2 to from text view
                fromValueEdit.setText(DigitInputHelper.applyKey(fromString, "2"));
            }

            break;

            case R.id.unit_three_button_layout_digital: {

                //get the entered value in the from text view
                String fromString = fromValueEdit.getText().toString();

                //appending the 3 to from text view
                fromValueEdit.setText(DigitInputHelper.applyKey(fromString, "3"));
            }

            break;

            case R.id.unit_dot_button_layout_digital: {

                //get the entered value in the from text view
                String fromString = fromValueEdit.getText().toString();

                //appending the dot to from text view
                fromValueEdit.setText(DigitInputHelper.applyKey(fromString, "."));
            }

            break;

            case R.id.unit_zero_button_layout_digital: {

                //get the entered value in the from text view
                String fromString = fromValueEdit.getText().toString();

                //appending the 0 to from text view
                fromValueEdit.setText(DigitInputHelper.applyKey(fromString, "0"));
            }

            break;

            case R.id.unit_plus_minus_button_layout_digital: {

                //get the entered value in the from text view
                String fromString = fromValueEdit.getText().toString();

                //toggling the sign of the from text view
                fromValueEdit.setText(DigitInputHelper.applyKey(fromString, "plusMinus"));
            }

            break;

            case R.id.unit_back_space_button_layout_digital: {

                //get the entered value in the from text view
                String fromString = fromValueEdit.getText().toString();

                //deleting last character from from text view
                fromValueEdit.setText(DigitInputHelper.applyKey(fromString, "del"));
            }

            // Ids not listed above change nothing, and only the cursor move below runs.
            break;
        }



        //move cursor to end
        fromValueEdit.setSelection(fromValueEdit.getText().length());
    }

    /**
     * Closes only this screen, and the previous activity in the task shows again.
     */
    public void homeClickEventDigital(View v) {

        UnitDigitalConvertActivity.this.finish();
    }

    /**
     * Only the from and to layouts are handled here. Any other view passed in does nothing.
     */
    public void invoke_unit_spinner_digital(View v) {

        //handling on clicks for From and To which inturn has individual view on clicks
        switch (v.getId()) {

            case R.id.unit_from_layout_view_digital:

                //from
                showUnitPicker("from");
                break;

            case R.id.unit_to_layout_view_digital:

                //to
                showUnitPicker("to");
                break;
        }
    }

    /*override the on create for the activity*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Order matters: layout first, then the unit arrays, then bindViews and applyTypeface,
        // before any view is touched. The palette is not applied here. onResume, which always
        // follows onCreate, applies it. TYPE_NULL, set further down, keeps the soft keyboard from
        // showing, so input comes only from the on-screen keys.
        super.onCreate(savedInstanceState);

        /*initializing the layout*/
        setContentView(R.layout.digital_unit_calculation_activity);

        //assign unit names, abbr and english names
        unitNames = getIntent().getStringArrayExtra("digital_units");
        // unitNames comes from the starting intent's "digital_units" extra, and the other two
        // arrays come from resources. The caller must pass names in the same BIT..PETABYTE order.
        // Without the extra, unitNames is null, and opening the picker or the value dialog fails.
        unitAbbreviations = getResources().getStringArray(R.array.digital_array_abbr);
        unitEnglishNames = getResources().getStringArray(R.array.digital_array_english);

        //binding views
        bindViews();

        //apply typeface
        applyTypeface();

        //get default text view size
        defaultTextSize = fromValueEdit.getTextSize();

        //setting the from spinner text to the first unit
        fromSpinnerText.setText(unitAbbreviations[fromIndex]);

        //setting the to spinner text to the second unit
        toSpinnerText.setText(unitAbbreviations[toIndex]);

        //setting the from spinner english text to the first unit
        fromEnglishSpinnerText.setText(unitEnglishNames[fromIndex]);

        //setting the to spinner english text to the second unit
        unitToSpinnerEnglishText.setText(unitEnglishNames[toIndex]);

        //back space long click listener for clear input
        backSpaceButtonLayout.setOnLongClickListener(backSpaceLongClickListener);

        //prevent system keyboard from popping
        fromValueEdit.setInputType(InputType.TYPE_NULL);

        //text view click listener
        fromValueEdit.setOnClickListener(fromClickListener);

        //text view click listener
        toValueText.setOnClickListener(toClickListener);

        //Adding the From text view
        fromValueEdit.addTextChangedListener(inputWatcher);

        //updating the converted result
        updateResult();

        //initialize advertisements
        AdManager.showBanner(getApplicationContext(), adsLayout);

        AdManager.showInterstitial(getApplicationContext());
    }

    //on click events for radio button
    public void onRadioButtonClickFrom(View v) {

        //getting the position in the radio button
        int position = ((RadioButton) v).getId();

        //assigning the given position to dropdown spinner
        fromIndex = position;

        //setting the from spinner text to the position in array
        fromSpinnerText.setText(unitAbbreviations[position]);

        //set the english given text
        fromEnglishSpinnerText.setText(unitEnglishNames[position]);

        //for unchecking the other radio buttons except the selected one
        for (int unit = 0; unit < unitNames.length; unit++) {

            // Each radio button sits in its own inflated row, so the buttons share no RadioGroup
            // and exclusivity is kept by hand here. position is the row index stored as the button
            // id in showUnitPicker.
            if (unit == position) {

                //checking the current unit
                unitRadioButtons[unit].setChecked(true);
            } else {

                //unchecking other units
                unitRadioButtons[unit].setChecked(false);
            }
        }
    }

    //on click event for the to button
    public void onRadioButtonClickTo(View v) {

        //getting the position in the radio button
        int position = ((RadioButton) v).getId();

        //assigning the given position to dropdown spinner
        toIndex = position;

        //setting the to spinner text to the position in array
        toSpinnerText.setText(unitAbbreviations[position]);

        //set the english given text
        unitToSpinnerEnglishText.setText(unitEnglishNames[position]);

        //for unchecking the other radio buttons except the selected one
        for (int unit = 0; unit < unitNames.length; unit++) {

            // Same manual exclusivity for the to picker. Only toIndex and the to labels change.
            if (unit == position) {

                //checking the current unit
                unitRadioButtons[unit].setChecked(true);
            } else {

                //unchecking other units
                unitRadioButtons[unit].setChecked(false);
            }
        }
    }

    /**
     * The palette is read again on every resume from "palette_image_color" in
     * "paletteColorDetails", defaulting to 0. A value stored there while another screen was in
     * front therefore takes effect on return. The four row helpers run after applyPaletteToViews,
     * so they act on views that already carry the palette backgrounds.
     */
    @Override
    protected void onResume() {

        //super resume call
        super.onResume();

        //load palette
        loadPaletteSettings();

        //color the ui
        applyPaletteToViews();

        //first button row helper
        applyBackSpaceHelpers();

        //second button row helper
        applySevenHelpers();

        //third button row helper
        applyOneHelpers();

        //fourth button row helper
        applyZeroHelpers();


    }

    //used for on click event of palette button
    public void paletteClickEventDigital(View v) {

        //open activity for palette change
        startActivity(new Intent(getApplicationContext(), UnitColorChangeActivity.class));
    }

    /**
     * The labels are first written crosswise from the old indexes, then the indexes are swapped,
     * and then the result is recomputed. Example: 16 in bit to byte shows "2.000", and after the
     * swap, 16 in byte to bit shows "128.000".
     */
    public void swapClickEventDigital(View v) {

        //assign to unit to from spinner
        fromSpinnerText.setText(unitAbbreviations[toIndex]);

        //set english text
        fromEnglishSpinnerText.setText(unitEnglishNames[toIndex]);

        //assign from unit to to spinner
        toSpinnerText.setText(unitAbbreviations[fromIndex]);

        //set english text
        unitToSpinnerEnglishText.setText(unitEnglishNames[fromIndex]);

        //apply swap animation
        ViewEffects.applySwapEffect(this, fromSpinnerText);
        ViewEffects.applySwapEffect(this, toSpinnerText);
        ViewEffects.applySwapEffect(this, fromEnglishSpinnerText);
        ViewEffects.applySwapEffect(this, unitToSpinnerEnglishText);

        //swap indexes
        int temp = toIndex;
        // The swap must come after the label updates. Swapping first would write each side's own
        // old labels back.
        toIndex = fromIndex;
        // updateResult formats with the pattern "0.000": always three decimals, no grouping,
        // half-even rounding, and the default locale's decimal separator. Results below 0.0005,
        // such as 1 byte to PB, show as "0.000".
        fromIndex = temp;

        //updating the converted result
        updateResult();
    }

    @Override
    public EditText getInputField() {
        return fromValueEdit;
    }
}
