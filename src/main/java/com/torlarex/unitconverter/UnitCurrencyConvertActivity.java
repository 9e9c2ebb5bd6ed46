/*
 * Runs the currency conversion screen. An on-screen keypad edits the amount, and the amount is
 * multiplied by a rate read from a "|"-separated string cached in the currencyValueDetails
 * preferences under the source currency's code. Parallel arrays of names, abbreviations, codes and
 * flags share one index, and fromIndex and toIndex pick entries from all of them. onCreate loads
 * the arrays and binds views; onResume rereads the selected codes from static fields, checks
 * whether the cached rates are older than half an hour, converts, and repaints with the stored
 * palette. When rates are stale and a network is up, a RateFetchTask is started with a quote URL
 * built from every code; offline, a dialog is shown instead.
 */
package com.torlarex.unitconverter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Arrays;

import com.torlarex.unitconverter.ads.AdManager;
import unnamed.NumberInputParser;

/**
 * Implements KeypadConverter by exposing the amount field through getInputField, so helpers built
 * with this activity can reach it.
 */
public class UnitCurrencyConvertActivity extends Activity implements KeypadConverter {

    /**
     * Amount entry; onCreate gives it input type TYPE_NULL, so its text changes come from the
     * keypad handler, and its text watcher reacts to each change.
     */
    EditText fromInput;
    TextView fromSpinnerText, toSpinnerText;
    TextView fromSpinnerTextEnglish, toSpinnerTextEnglish;
    /**
     * Shows the converted value as formatted by amountFormat; only updateResult writes to it.
     */
    TextView toInput;
    TextView fromLabelText, toLabelText;

    TextView fromToMarginText;

    TextView oneLabel, twoLabel, threeLabel, fourLabel, fiveLabel, sixLabel, sevenLabel, eightLabel, nineLabel, dotLabel, zeroLabel, plusMinusLabel;

    /**
     * unitNames comes from the launching intent and is used only for dialog titles; the other
     * three are loaded from resources and are indexed in step with each other and with
     * flagResourceIds.
     */
    String[] unitNames, currencyAbbreviations, currencyEnglishNames, currencyCodes;
    Typeface typeface;
    /**
     * Captured in onCreate after the custom typeface has been applied to the amount field.
     */
    float defaultTextSize = 0;

    /**
     * The defaults 0 and 1 match the labels onCreate sets first; onResume replaces both with the
     * positions of fromCurrencyCode and toCurrencyCode.
     */
    int fromIndex = 0;
    int toIndex = 1;

    TextWatcher amountWatcher;

    View.OnClickListener fromClickListener;
    View.OnClickListener toClickListener;

    View.OnLongClickListener unitLongClickListener;
    LinearLayout oneButtonLayout, twoButtonLayout, threeButtonLayout, fourButtonLayout, fiveButtonLayout, sixButtonLayout, sevenButtonLayout, eightButtonLayout, nineButtonLayout, zeroButtonLayout, dotButtonLayout, swapButtonLayout, backSpaceButtonLayout, plusMinusButtonLayout, paletteButtonLayout, homeButtonLayout, fromLayout, toLayout, mainButtonsLayout, sideButtonsLayout, adsLayout;
    /**
     * Resource ids chosen by selectPaletteColors from the stored palette index; they stay 0 until
     * loadPaletteColor has run.
     */
    int buttonDrawable = 0;
    int mainColor = 0;
    int variantColor = 0;
    int lightVariantColor = 0;
    int lightButtonDrawable = 0;
    int lightColor = 0;
    int radioButtonDrawable = 0;
    int borderSpinnerDrawable = 0;
    int paletteIndex = 0;
    /**
     * palettePrefs holds the palette index. currencyPrefs holds, for each source code, a rate
     * string plus a "<code>_time_stamp" long in milliseconds that isRateStale compares with the
     * clock.
     */
    SharedPreferences palettePrefs, currencyPrefs;

    /**
     * True when the source currency's rates are missing or stale; it sends updateResult through
     * convertOrFetchRate. It is recomputed on resume and on swap, and saved with instance state.
     */
    boolean currencyLoadFlag = true;
    /**
     * onResume shows its offline dialog only while this is true and clears it on showing; it is
     * saved in instance state so a recreated activity keeps the cleared value.
     */
    boolean notConnectedMsgFlag = true;

    /**
     * Static, so the chosen pair outlives this activity instance; restoreSelectedUnits reads them
     * on every resume, and both must be entries of currencyCodes for its index lookups to succeed.
     */
    static String fromCurrencyCode = "USD", toCurrencyCode = "EUR";
    /**
     * Always prints three decimals; for example, 9.2 becomes "9.200", 0 becomes "0.000", and
     * 1.23456 rounds to "1.235".
     */
    DecimalFormat amountFormat = new DecimalFormat("0.000");
    /**
     * Set by convertOrFetchRate just before it starts RateFetchTask with this activity.
     */
    String rateRequestUrl = "";

    ImageView toSpinnerImage, fromFlagImage, toFlagImage;

    /**
     * Position i holds the flag for currencyCodes[i]; this order must stay aligned with the codes
     * array resource, because both are read with fromIndex and toIndex.
     */
    public static final int[] flagResourceIds = {
            R.drawable.afn, R.drawable.all, R.drawable.dzd, R.drawable.aoa,
            R.drawable.xcd, R.drawable.ars, R.drawable.amd, R.drawable.awg,
            R.drawable.aud, R.drawable.eur, R.drawable.azn, R.drawable.bsd,
            R.drawable.bhd, R.drawable.bdt, R.drawable.bbd, R.drawable.byr,
            R.drawable.bzd, R.drawable.xof, R.drawable.bmd, R.drawable.btn,
            R.drawable.bob, R.drawable.bam, R.drawable.bwp, R.drawable.brl,
            R.drawable.bnd, R.drawable.bgn, R.drawable.bif, R.drawable.khr,
            R.drawable.xaf, R.drawable.cad, R.drawable.cve, R.drawable.kyd,
            R.drawable.clf, R.drawable.clp, R.drawable.cnh, R.drawable.cny,
            R.drawable.cop, R.drawable.kmf, R.drawable.cdf, R.drawable.crc,
            R.drawable.hrk, R.drawable.cup, R.drawable.czk, R.drawable.dkk,
            R.drawable.djf, R.drawable.dop, R.drawable.egp, R.drawable.svc,
            R.drawable.ern, R.drawable.etb, R.drawable.fkp, R.drawable.fjd,
            R.drawable.xpf, R.drawable.gmd, R.drawable.gel, R.drawable.ghs,
            R.drawable.gip, R.drawable.gtq, R.drawable.gnf, R.drawable.gyd,
            R.drawable.htg, R.drawable.hnl, R.drawable.hkd, R.drawable.huf,
            R.drawable.isk, R.drawable.inr, R.drawable.idr, R.drawable.irr,
            R.drawable.iqd, R.drawable.iep, R.drawable.ils, R.drawable.jmd,
            R.drawable.jpy, R.drawable.jod, R.drawable.kzt, R.drawable.kes,
            R.drawable.kpw, R.drawable.krw, R.drawable.kwd, R.drawable.kgs,
            R.drawable.lak, R.drawable.lvl, R.drawable.lbp, R.drawable.lsl,
            R.drawable.lrd, R.drawable.lyd, R.drawable.ltl, R.drawable.mop,
            R.drawable.mkd, R.drawable.mga, R.drawable.mwk, R.drawable.myr,
            R.drawable.mvr, R.drawable.mro, R.drawable.mur, R.drawable.mxn,
            R.drawable.mxv, R.drawable.mdl, R.drawable.mnt, R.drawable.mad,
            R.drawable.mzn, R.drawable.mmk, R.drawable.nad, R.drawable.npr,
            R.drawable.ang, R.drawable.nzd, R.drawable.nio, R.drawable.ngn,
            R.drawable.nok, R.drawable.omr, R.drawable.pkr, R.drawable.pab,
            R.drawable.pgk, R.drawable.pyg, R.drawable.pen, R.drawable.php,
            R.drawable.pln, R.drawable.qar, R.drawable.ron, R.drawable.rub,
            R.drawable.rwf, R.drawable.std, R.drawable.sar, R.drawable.rsd,
            R.drawable.scr, R.drawable.sll, R.drawable.sgd, R.drawable.sbd,
            R.drawable.sos, R.drawable.zar, R.drawable.lkr, R.drawable.shp,
            R.drawable.sdg, R.drawable.srd, R.drawable.szl, R.drawable.sek,
            R.drawable.chf, R.drawable.syp, R.drawable.twd, R.drawable.tjs,
            R.drawable.tzs, R.drawable.thb, R.drawable.top, R.drawable.ttd,
            R.drawable.tnd, R.drawable.try_flag, R.drawable.tmt, R.drawable.ugx,
            R.drawable.uah, R.drawable.aed, R.drawable.gbp, R.drawable.usd,
            R.drawable.uyu, R.drawable.uzs, R.drawable.vuv, R.drawable.vef,
            R.drawable.vnd, R.drawable.wst, R.drawable.yer, R.drawable.zmw,
            R.drawable.zwl
    };

    /**
     * The listeners are created with this activity before any view is bound; onCreate attaches
     * them after bindViews, so they can reach views only when they fire later.
     */
    public UnitCurrencyConvertActivity() {

        unitLongClickListener = new ClearInputLongClickListener(this);

        fromClickListener = new TextExpansionClickListener(this, "from");

        toClickListener = new TextExpansionClickListener(this, "to");

        amountWatcher = new InputTextWatcher(this);

    }

    /**
     * Takes the string stored under the source code, splits it on "|", takes the element at
     * toIndex, parses it and multiplies. For example, with "1.0|0.9" stored, toIndex 1 and an
     * input of 10, the result is 9.0. An index past the end of the split throws, and the catch
     * turns that into 0.0.
     */
    private double convertToTarget(Double inputAmount) {

        double finalValue = 0.0;

        try {

            // Converting to the same currency needs no stored rate, so the amount passes through
            // unchanged.
            if (fromIndex == toIndex) {

                finalValue = (double) inputAmount;

            } else {

                String currencyProperty = currencyPrefs.getString(currencyCodes[fromIndex], "");

                // The elements are taken in currencyCodes order, the same order in which
                // buildRateUrl lists its symbols; trim drops whitespace around each value.
                Double rate = NumberInputParser.parseOrZero(currencyProperty.split("\\|")[toIndex].trim());

                finalValue = rate * (double) inputAmount;
            }

        } catch (Exception ignored) {
        }
        return finalValue;
    }

    /**
     * Used only while currencyLoadFlag is set. If the from-currency rates are stale and a network
     * is up, it starts RateFetchTask and returns the caller's finalValue unchanged (0.0 from
     * updateResult). It does not wait for the fetch. Offline, it shows the no-internet
     * dialog and returns 0.0. Fresh rates go straight to convertToTarget.
     */
    private Double convertOrFetchRate(Double inputValue, Double finalValue) {
        try {
            if (fromIndex == toIndex) {
                finalValue = inputValue;
            } else if (isRateStale()) {
                if (isNetworkConnected()) {
                    // RateFetchTask is given only the activity, so the URL reaches it through this
                    // field and must be set before execute() is called.
                    rateRequestUrl = buildRateUrl(currencyCodes[fromIndex]);
                    new RateFetchTask(this).execute();
                } else {
                    showNoInternetDialog();
                    finalValue = 0.0;
                }
            } else {
                finalValue = convertToTarget(inputValue);
            }
        } catch (Exception ignored) {
        }
        return finalValue;
    }

    /**
     * Builds one symbol per code: the source code, then the target code, then "=X", joined by
     * commas. For example, codes {USD, EUR} with fromCode "USD" give "USDUSD=X,USDEUR=X". The
     * source itself is included, so each position lines up with an index of currencyCodes.
     */
    private String buildRateUrl(String fromCode) {
        String query = "";
        for (int idx = 0; idx < currencyCodes.length; idx++) {
            // Only the last symbol goes without a trailing comma.
            if (idx != currencyCodes.length - 1) {
                query += fromCode + currencyCodes[idx] + "=X,";
            } else {
                query += fromCode + currencyCodes[idx] + "=X";
            }
        }
        // The quote service is read through the uc.url.quotes setting; its default is the
        // service the app was built for.
        String url = System.getProperty("uc.url.quotes", "http://download.finance.yahoo.com/d/quotes.csv")
                + "?s=" + query;
        return url + "&f=l1";
    }

    /**
     * Must run after setContentView has inflated the layout; almost every later method
     * dereferences these fields.
     */
    private void bindViews() {

        fromInput = (EditText) findViewById(R.id.unit_from_text_view_currency);

        toInput = (TextView) findViewById(R.id.unit_to_text_view_currency);

        fromLabelText = (TextView) findViewById(R.id.unit_from_label_text_view_currency);

        toLabelText = (TextView) findViewById(R.id.unit_to_label_text_view_currency);

        fromToMarginText = (TextView) findViewById(R.id.unit_from_to_margin_text_view_currency);

        fromSpinnerText = (TextView) findViewById(R.id.unit_from_spinner_text_view_currency);
        toSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_currency);

        sevenLabel = (TextView) findViewById(R.id.unit_seven_text_view_currency);
        eightLabel = (TextView) findViewById(R.id.unit_eight_text_view_currency);
        nineLabel = (TextView) findViewById(R.id.unit_nine_text_view_currency);

        fourLabel = (TextView) findViewById(R.id.unit_four_text_view_currency);
        fiveLabel = (TextView) findViewById(R.id.unit_five_text_view_currency);
        sixLabel = (TextView) findViewById(R.id.unit_six_text_view_currency);

        oneLabel = (TextView) findViewById(R.id.unit_one_text_view_currency);
        twoLabel = (TextView) findViewById(R.id.unit_two_text_view_currency);
        threeLabel = (TextView) findViewById(R.id.unit_three_text_view_currency);

        dotLabel = (TextView) findViewById(R.id.unit_dot_text_view_currency);
        zeroLabel = (TextView) findViewById(R.id.unit_zero_text_view_currency);
        plusMinusLabel = (TextView) findViewById(R.id.unit_plus_minus_text_view_currency);

        fromSpinnerTextEnglish = (TextView) findViewById(R.id.unit_from_spinner_text_view_english_currency);
        toSpinnerTextEnglish = (TextView) findViewById(R.id.unit_to_spinner_text_view_english_currency);

        oneButtonLayout = (LinearLayout) findViewById(R.id.unit_one_button_layout_currency);
        twoButtonLayout = (LinearLayout) findViewById(R.id.unit_two_button_layout_currency);
        threeButtonLayout = (LinearLayout) findViewById(R.id.unit_three_button_layout_currency);
        fourButtonLayout = (LinearLayout) findViewById(R.id.unit_four_button_layout_currency);
        fiveButtonLayout = (LinearLayout) findViewById(R.id.unit_five_button_layout_currency);
        sixButtonLayout = (LinearLayout) findViewById(R.id.unit_six_button_layout_currency);
        sevenButtonLayout = (LinearLayout) findViewById(R.id.unit_seven_button_layout_currency);
        eightButtonLayout = (LinearLayout) findViewById(R.id.unit_eight_button_layout_currency);
        nineButtonLayout = (LinearLayout) findViewById(R.id.unit_nine_button_layout_currency);
        zeroButtonLayout = (LinearLayout) findViewById(R.id.unit_zero_button_layout_currency);
        dotButtonLayout = (LinearLayout) findViewById(R.id.unit_dot_button_layout_currency);
        backSpaceButtonLayout = (LinearLayout) findViewById(R.id.unit_back_space_button_layout_currency);
        swapButtonLayout = (LinearLayout) findViewById(R.id.unit_swap_button_layout_currency);
        homeButtonLayout = (LinearLayout) findViewById(R.id.unit_home_button_layout_currency);
        paletteButtonLayout = (LinearLayout) findViewById(R.id.unit_palette_button_layout_currency);
        plusMinusButtonLayout = (LinearLayout) findViewById(R.id.unit_plus_minus_button_layout_currency);

        mainButtonsLayout = (LinearLayout) findViewById(R.id.unit_main_buttons_currency);
        sideButtonsLayout = (LinearLayout) findViewById(R.id.unit_side_buttons_currency);

        fromLayout = (LinearLayout) findViewById(R.id.unit_from_layout_view_currency);
        toLayout = (LinearLayout) findViewById(R.id.unit_to_layout_view_currency);

        toSpinnerImage = (ImageView) findViewById(R.id.unit_to_spinner_image_view_currency);
        fromFlagImage = (ImageView) findViewById(R.id.unit_from_spinner_image_view_flag);
        toFlagImage = (ImageView) findViewById(R.id.unit_to_spinner_image_view_flag);

        adsLayout = (LinearLayout) findViewById(R.id.unit_currency_ads_layout);
    }

    /**
     * Loads the Roboto Light font from assets and applies it in bold to the amount, label,
     * selector and keypad texts; the typeface field is reused later by showTextDialog, so this
     * must run before any dialog opens.
     */
    private void applyTypeface() {

        typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        fromInput.setTypeface(typeface, Typeface.BOLD);

        toInput.setTypeface(typeface, Typeface.BOLD);
        fromLabelText.setTypeface(typeface, Typeface.BOLD);
        toLabelText.setTypeface(typeface, Typeface.BOLD);
        fromSpinnerText.setTypeface(typeface, Typeface.BOLD);
        toSpinnerText.setTypeface(typeface, Typeface.BOLD);

        fromSpinnerTextEnglish.setTypeface(typeface, Typeface.BOLD);
        toSpinnerTextEnglish.setTypeface(typeface, Typeface.BOLD);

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
     * Reads the saved palette index (0, the saffron set, when none is stored) and resolves it into
     * resource ids. It runs on each resume, so a palette stored while this screen was away takes
     * effect on return.
     */
    private void loadPaletteColor() {

        palettePrefs = getSharedPreferences("paletteColorDetails", Context.MODE_PRIVATE);

        paletteIndex = palettePrefs.getInt("palette_image_color", 0);

        selectPaletteColors();
    }

    /**
     * Maps the static codes back to array positions, marks whether the new source's rates need
     * loading, refreshes labels and flags, and converts. indexOf gives -1 for a code not in
     * currencyCodes, and the array reads that follow then fail.
     */
    private void restoreSelectedUnits() {

        fromIndex = Arrays.asList(currencyCodes).indexOf(fromCurrencyCode);
        toIndex = Arrays.asList(currencyCodes).indexOf(toCurrencyCode);

        // Must come after the index update, because isRateStale reads currencyCodes[fromIndex].
        currencyLoadFlag = isRateStale();

        fromSpinnerText.setText(currencyAbbreviations[fromIndex]);
        toSpinnerText.setText(currencyAbbreviations[toIndex]);
        fromSpinnerTextEnglish.setText(currencyEnglishNames[fromIndex] + " - " + currencyCodes[fromIndex]);
        toSpinnerTextEnglish.setText(currencyEnglishNames[toIndex] + " - " + currencyCodes[toIndex]);

        fromFlagImage.setImageResource(flagResourceIds[fromIndex]);
        toFlagImage.setImageResource(flagResourceIds[toIndex]);

        updateResult();
    }

    /**
     * Indexes 0 to 7 pick a colour set; any other value falls to the default, which is the same as
     * case 0. Only fields are set here; applyColors pushes them onto the views.
     */
    private void selectPaletteColors() {

        switch (paletteIndex) {

            case 0:
                buttonDrawable = R.drawable.saffron_button_drawable;
                mainColor = R.color.saffron;
                variantColor = R.color.saffron_variant;
                lightButtonDrawable = R.drawable.saffron_light_button_drawable;
                lightColor = R.color.saffron_light;
                lightVariantColor = R.color.saffron_light_variant;
                radioButtonDrawable = R.drawable.custom_radio_button_saffron;
                borderSpinnerDrawable = R.drawable.saffron_border_spinner_image;
                break;
            case 1:
                buttonDrawable = R.drawable.green_button_drawable;
                mainColor = R.color.green;
                variantColor = R.color.green_variant;
                lightButtonDrawable = R.drawable.green_light_button_drawable;
                lightColor = R.color.green_light;
                lightVariantColor = R.color.green_light_variant;
                radioButtonDrawable = R.drawable.custom_radio_button_green;
                borderSpinnerDrawable = R.drawable.green_border_spinner_image;
                break;
            case 2:
                buttonDrawable = R.drawable.gold_button_drawable;
                mainColor = R.color.gold;
                variantColor = R.color.gold_variant;
                lightButtonDrawable = R.drawable.gold_light_button_drawable;
                lightColor = R.color.gold_light;
                lightVariantColor = R.color.gold_light_variant;
                radioButtonDrawable = R.drawable.custom_radio_button_gold;
                borderSpinnerDrawable = R.drawable.gold_border_spinner_image;
                break;
            case 3:
                buttonDrawable = R.drawable.blue_button_drawable;
                mainColor = R.color.blue;
                variantColor = R.color.blue_variant;
                lightButtonDrawable = R.drawable.blue_light_button_drawable;
                lightColor = R.color.blue_light;
                lightVariantColor = R.color.blue_light_variant;
                radioButtonDrawable = R.drawable.custom_radio_button_blue;
                borderSpinnerDrawable = R.drawable.blue_border_spinner_image;
                break;
            case 4:
                buttonDrawable = R.drawable.red_button_drawable;
                mainColor = R.color.red;
                variantColor = R.color.red_variant;
                lightButtonDrawable = R.drawable.red_light_button_drawable;
                lightColor = R.color.red_light;
                lightVariantColor = R.color.red_light_variant;
                radioButtonDrawable = R.drawable.custom_radio_button_red;
                borderSpinnerDrawable = R.drawable.red_border_spinner_image;
                break;
            case 5:
                buttonDrawable = R.drawable.light_green_button_drawable;
                mainColor = R.color.light_green;
                variantColor = R.color.light_green_variant;
                lightButtonDrawable = R.drawable.light_green_light_button_drawable;
                lightColor = R.color.light_green_light;
                lightVariantColor = R.color.light_green_light_variant;
                radioButtonDrawable = R.drawable.custom_radio_button_light_green;
                borderSpinnerDrawable = R.drawable.light_green_border_spinner_image;
                break;
            case 6:
                buttonDrawable = R.drawable.brown_button_drawable;
                mainColor = R.color.brown;
                variantColor = R.color.brown_variant;
                lightButtonDrawable = R.drawable.brown_light_button_drawable;
                lightColor = R.color.brown_light;
                lightVariantColor = R.color.brown_light_variant;
                radioButtonDrawable = R.drawable.custom_radio_button_brown;
                borderSpinnerDrawable = R.drawable.brown_border_spinner_image;
                break;
            case 7:
                buttonDrawable = R.drawable.light_blue_button_drawable;
                mainColor = R.color.light_blue;
                variantColor = R.color.light_blue_variant;
                lightButtonDrawable = R.drawable.light_blue_light_button_drawable;
                lightColor = R.color.light_blue_light;
                lightVariantColor = R.color.light_blue_light_variant;
                radioButtonDrawable = R.drawable.custom_radio_button_light_blue;
                borderSpinnerDrawable = R.drawable.light_blue_border_spinner_image;
                break;
            default:
                buttonDrawable = R.drawable.saffron_button_drawable;
                mainColor = R.color.saffron;
                variantColor = R.color.saffron_variant;
                lightButtonDrawable = R.drawable.saffron_light_button_drawable;
                lightColor = R.color.saffron_light;
                lightVariantColor = R.color.saffron_light_variant;
                radioButtonDrawable = R.drawable.custom_radio_button_saffron;
                borderSpinnerDrawable = R.drawable.saffron_border_spinner_image;
                break;
        }
    }

    /**
     * View.setBackground exists only from API 16 (JELLY_BEAN), so older devices take the
     * setBackgroundDrawable branch; both branches give the digit, dot and sign keys buttonDrawable
     * and the four side keys lightButtonDrawable. The panels, the to-side selector image and the
     * result texts then take the palette colours.
     */
    private void applyColors() {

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

        mainButtonsLayout.setBackgroundColor(getResources().getColor(variantColor));

        sideButtonsLayout.setBackgroundColor(getResources().getColor(lightVariantColor));

        // The ads strip is tinted only in portrait orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            adsLayout.setBackgroundColor(getResources().getColor(lightVariantColor));
        }

        toSpinnerImage.setImageResource(borderSpinnerDrawable);

        toLabelText.setTextColor(getResources().getColor(mainColor));

        toInput.setTextColor(getResources().getColor(mainColor));
        toSpinnerTextEnglish.setTextColor(getResources().getColor(mainColor));
        toSpinnerText.setTextColor(getResources().getColor(mainColor));

    }

    /**
     * Each of these four methods hands one keypad row, three keys plus the side key on that row,
     * to its own ViewEffects call; here that is 7, 8, 9 and backspace.
     */
    private void applyButtonStyleOne() {

        ViewEffects.applyFirstRowEffect(this, sevenButtonLayout);

        ViewEffects.applyFirstRowEffect(this, eightButtonLayout);

        ViewEffects.applyFirstRowEffect(this, nineButtonLayout);

        ViewEffects.applyFirstRowEffect(this, backSpaceButtonLayout);
    }

    /**
     * Second row: 4, 5, 6 and swap.
     */
    private void applyButtonStyleTwo() {

        ViewEffects.applySecondRowEffect(this, fourButtonLayout);

        ViewEffects.applySecondRowEffect(this, fiveButtonLayout);

        ViewEffects.applySecondRowEffect(this, sixButtonLayout);

        ViewEffects.applySecondRowEffect(this, swapButtonLayout);
    }

    /**
     * Third row: 1, 2, 3 and palette.
     */
    private void applyButtonStyleThree() {

        ViewEffects.applyThirdRowEffect(this, oneButtonLayout);

        ViewEffects.applyThirdRowEffect(this, twoButtonLayout);

        ViewEffects.applyThirdRowEffect(this, threeButtonLayout);

        ViewEffects.applyThirdRowEffect(this, paletteButtonLayout);
    }

    /**
     * Fourth row: dot, 0, plus/minus and home.
     */
    private void applyButtonStyleFour() {

        ViewEffects.applyFourthRowEffect(this, dotButtonLayout);

        ViewEffects.applyFourthRowEffect(this, zeroButtonLayout);

        ViewEffects.applyFourthRowEffect(this, plusMinusButtonLayout);

        ViewEffects.applyFourthRowEffect(this, homeButtonLayout);
    }


    /**
     * Reads the amount field, converts it through convertOrFetchRate while currencyLoadFlag is set
     * or directly through convertToTarget otherwise, and writes the result with three decimals.
     * When a fetch has just been started, the result shows 0.000 until updateResult runs again.
     */
    public final void updateResult() {

        Double inputAmount = NumberInputParser.parseOrZero(fromInput.getText().toString());

        Double finalValue = 0.0;

        if (currencyLoadFlag) {
            finalValue = convertOrFetchRate(inputAmount, finalValue);
        } else {
            finalValue = convertToTarget(inputAmount);
        }

        toInput.setText(amountFormat.format(finalValue));
    }

    // Stored rates older than half an hour are fetched again.
    private boolean isRateStale() {
        // A source with no stored rate string counts as stale whatever its timestamp.
        boolean stale = true;
        if (currencyPrefs.contains(currencyCodes[fromIndex])) {
            // A missing timestamp reads as 0, which makes the age the whole time since the epoch,
            // so the rates count as stale.
            long timeStamp = currencyPrefs.getLong(currencyCodes[fromIndex] + "_time_stamp", 0);
            // The cast to double keeps fractions of an hour. An entry 40 minutes old gives
            // 2,400,000 / 3,600,000 ≈ 0.667 > 0.5, so it is stale; one 20 minutes old gives ≈
            // 0.333 and counts as fresh; exactly 30 minutes gives 0.5, which does not exceed 0.5,
            // so it also counts as fresh.
            if (((double) (System.currentTimeMillis() - timeStamp) / (3600 * 1000)) > 0.5) {
                return true;
            } else {
                return false;
            }
        }
        return stale;
    }

    /**
     * Opens the selector for the given side and passes the current button drawable with it. No
     * result is requested; onResume rereads the static codes when this screen returns.
     */
    public void openCurrencySelector(String fromOrTo) {

        Intent intent = new Intent(getApplicationContext(), CurrencySelectActivity.class);
        intent.putExtra("from_or_to", fromOrTo);
        intent.putExtra("drawable_color", buttonDrawable);
        startActivity(intent);

    }

    /**
     * The title follows dialogName, compared case-insensitively: "from" uses the source unit name,
     * "no_internet" ends with the connection-problem title, and any other name uses the target
     * unit name. A null message is shown as empty text, and "incompatible" enlarges the text. The
     * OK button is styled with the current palette drawable and closes the dialog through
     * DialogDismissListener.
     */
    public void showTextDialog(String dialogName, String dialogMessage) {

        if (dialogMessage == null) {
            dialogMessage = "";
        }

        Dialog messageDialog = new Dialog(this);

        if (dialogName.equalsIgnoreCase("from")) {
            messageDialog.setTitle(unitNames[fromIndex]);
        } else {
            messageDialog.setTitle(unitNames[toIndex]);
        }

        // This check comes after the from/to choice, so it overrides the unit-name title set just
        // before.
        if (dialogName.equalsIgnoreCase("no_internet")) {
            messageDialog.setTitle(getResources().getString(R.string.connection_problem));
        }

        LinearLayout layoutView = null;

        // Inflated with no parent, since setContentView attaches it to the dialog below.
        layoutView = (LinearLayout) getLayoutInflater().inflate(R.layout.common_unit_text_expansion_layout, null);

        layoutView.setOrientation(LinearLayout.VERTICAL);

        Button okButton = (Button) layoutView.findViewById(R.id.unit_text_expansion_ok_button);

        TextView msgTextView = (TextView) layoutView.findViewById(R.id.unit_text_expansion_text_view);

        msgTextView.setText(dialogMessage);

        msgTextView.setTypeface(typeface);

        if (dialogName.equalsIgnoreCase("incompatible"))
            msgTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.main_screen_text_size));

        okButton.setTypeface(typeface);

        // The same API 16 split as in applyColors.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            okButton.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
        } else {
            okButton.setBackground(getResources().getDrawable(buttonDrawable));
        }

        okButton.setOnClickListener(new DialogDismissListener(this, messageDialog));

        messageDialog.setContentView(layoutView);

        messageDialog.show();

    }

    /**
     * Returns true as soon as any network reports CONNECTED; a missing connectivity service or a
     * null network list gives false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();

            if (allNetworkInfo != null) {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void showNoInternetDialog() {

        String message = getResources().getString(R.string.no_net_message);
        showTextDialog("no_internet", message);

    }

    /**
     * Each key passes the current text and its token ("7", ".", "plusMinus", "del" and so on) to
     * DigitInputHelper.applyKey, and the returned text replaces the field. setText fires the
     * registered amountWatcher, so every key press leads to the text-change handling.
     */
    public void buttonClickEventCurrency(View view) {

        switch (view.getId()) {
            case R.id.unit_seven_button_layout_currency:
                fromInput.setText(DigitInputHelper.applyKey(fromInput.getText().toString(), "7"));
                break;

            case R.id.unit_eight_button_layout_currency:
                fromInput.setText(DigitInputHelper.applyKey(fromInput.getText().toString(), "8"));
                break;

            case R.id.unit_nine_button_layout_currency:
                fromInput.setText(DigitInputHelper.applyKey(fromInput.getText().toString(), "9"));
                break;

            case R.id.unit_four_button_layout_currency:
                fromInput.setText(DigitInputHelper.applyKey(fromInput.getText().toString(), "4"));
                break;

            case R.id.unit_five_button_layout_currency:
                fromInput.setText(DigitInputHelper.applyKey(fromInput.getText().toString(), "5"));
                break;

            case R.id.unit_six_button_layout_currency:
                fromInput.setText(DigitInputHelper.applyKey(fromInput.getText().toString(), "6"));
                break;

            case R.id.unit_one_button_layout_currency:
                fromInput.setText(DigitInputHelper.applyKey(fromInput.getText().toString(), "1"));
                break;

            case R.id.unit_two_button_layout_currency:
                fromInput.setText(DigitInputHelper.applyKey(fromInput.getText().toString(), "2"));
                break;

            case R.id.unit_three_button_layout_currency:
                fromInput.setText(DigitInputHelper.applyKey(fromInput.getText().toString(), "3"));
                break;

            case R.id.unit_dot_button_layout_currency:
                fromInput.setText(DigitInputHelper.applyKey(fromInput.getText().toString(), "."));
                break;

            case R.id.unit_zero_button_layout_currency:
                fromInput.setText(DigitInputHelper.applyKey(fromInput.getText().toString(), "0"));
                break;

            case R.id.unit_plus_minus_button_layout_currency:
                fromInput.setText(DigitInputHelper.applyKey(fromInput.getText().toString(), "plusMinus"));
                break;

            case R.id.unit_back_space_button_layout_currency:
                fromInput.setText(DigitInputHelper.applyKey(fromInput.getText().toString(), "del"));
                break;

            default:
                break;

        }

        // Places the cursor after the last character once the text has been replaced.
        fromInput.setSelection(fromInput.getText().length());
    }

    /**
     * Finishing the activity returns to the previous screen in the back stack.
     */
    public void homeClickEventCurrency(View view) {
        finish();
    }

    /**
     * Maps the tapped selector row to the side whose currency is to be picked.
     */
    public void invoke_unit_spinner_currency(View view) {

        switch (view.getId()) {
            case R.id.unit_from_layout_view_currency:
                openCurrencySelector("from");
                break;

            case R.id.unit_to_layout_view_currency:
                openCurrencySelector("to");
                break;

            default:
                break;
        }
    }

    /**
     * The order matters: the layout is set before bindViews, and the views are bound before the
     * typeface, the labels and the listeners are applied. TYPE_NULL keeps the soft keyboard from
     * taking input, so the amount changes only through the keypad. The index 0 and 1 labels set
     * here are replaced in onResume from the static codes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.currency_unit_calculation_activity);

        Intent intent = getIntent();

        unitNames = intent.getStringArrayExtra("currency_units");

        currencyAbbreviations = getResources().getStringArray(R.array.currency_array_abbr);
        currencyEnglishNames = getResources().getStringArray(R.array.currency_array_english);
        currencyCodes = getResources().getStringArray(R.array.currency_codes_array);

        bindViews();

        currencyPrefs = getSharedPreferences("currencyValueDetails", Context.MODE_PRIVATE);

        applyTypeface();

        defaultTextSize = fromInput.getTextSize();

        fromSpinnerText.setText(currencyAbbreviations[0]);
        toSpinnerText.setText(currencyAbbreviations[1]);
        fromSpinnerTextEnglish.setText(currencyEnglishNames[0] + " - " + currencyCodes[0]);
        toSpinnerTextEnglish.setText(currencyEnglishNames[1] + " - " + currencyCodes[1]);

        backSpaceButtonLayout.setOnLongClickListener(unitLongClickListener);

        fromInput.setInputType(InputType.TYPE_NULL);

        fromInput.setOnClickListener(fromClickListener);
        toInput.setOnClickListener(toClickListener);

        fromInput.addTextChangedListener(amountWatcher);

        // Ad requests come last, once adsLayout has been bound.
        AdManager.showBanner(getApplicationContext(), adsLayout);

        AdManager.showInterstitial(this.getApplication());
    }

    /**
     * The framework calls this between onStart and onResume, so the restored notConnectedMsgFlag
     * is in place before onResume checks it; currencyLoadFlag is recomputed anyway by
     * restoreSelectedUnits in onResume.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        currencyLoadFlag = savedInstanceState.getBoolean("currency_load_flag");
        notConnectedMsgFlag = savedInstanceState.getBoolean("not_connected_msg_flag");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Restores the selection and converts first, then reloads and applies the palette and the row
     * effects, and checks connectivity last.
     */
    @Override
    protected void onResume() {
        super.onResume();

        restoreSelectedUnits();

        loadPaletteColor();

        applyColors();
        applyButtonStyleOne();
        applyButtonStyleTwo();
        applyButtonStyleThree();
        applyButtonStyleFour();

        // The offline notice here appears only while the flag is still set, and clearing it keeps
        // onResume from repeating it on later resumes.
        if (notConnectedMsgFlag) {
            if (!isNetworkConnected()) {
                notConnectedMsgFlag = false;
                showNoInternetDialog();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These are the same two keys that onRestoreInstanceState reads back.
        outState.putBoolean("currency_load_flag", currencyLoadFlag);
        outState.putBoolean("not_connected_msg_flag", notConnectedMsgFlag);
        super.onSaveInstanceState(outState);
    }

    /**
     * Opens the colour picker screen; a palette saved there is applied by loadPaletteColor on the
     * next onResume.
     */
    public void paletteClickEventCurrency(View view) {

        Intent in = new Intent(getApplicationContext(), UnitColorChangeActivity.class);
        startActivity(in);
    }

    /**
     * The labels and flags are set crosswise from the old indices before the indices are swapped,
     * so each side shows the other's former currency. The static codes are swapped too, so the
     * next resume keeps the swapped pair. Staleness is rechecked because it depends only on the
     * source: swapping USD→EUR to EUR→USD makes the rate come from EUR's stored string.
     */
    public void swapClickEventCurrency(View view) {

        fromSpinnerText.setText(currencyAbbreviations[toIndex]);
        fromSpinnerTextEnglish.setText(currencyEnglishNames[toIndex] + " - " + currencyCodes[toIndex]);
        toSpinnerText.setText(currencyAbbreviations[fromIndex]);
        toSpinnerTextEnglish.setText(currencyEnglishNames[fromIndex] + " - " + currencyCodes[fromIndex]);

        fromFlagImage.setImageResource(flagResourceIds[toIndex]);
        toFlagImage.setImageResource(flagResourceIds[fromIndex]);

        ViewEffects.applySwapEffect(this, fromSpinnerText);
        ViewEffects.applySwapEffect(this, toSpinnerText);
        ViewEffects.applySwapEffect(this, fromSpinnerTextEnglish);
        ViewEffects.applySwapEffect(this, toSpinnerTextEnglish);

        int tempSpinnerIndex = toIndex;
        toIndex = fromIndex;
        fromIndex = tempSpinnerIndex;

        String fromCurrency = toCurrencyCode;
        toCurrencyCode = fromCurrencyCode;
        fromCurrencyCode = fromCurrency;

        currencyLoadFlag = isRateStale();

        updateResult();
    }

    /**
     * Part of the KeypadConverter contract; it returns the amount entry field.
     */
    @Override
    public EditText getInputField() {
        return fromInput;
    }
}
