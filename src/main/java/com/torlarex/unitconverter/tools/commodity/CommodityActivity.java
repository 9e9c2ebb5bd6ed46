/*
 * Runs a screen that converts an amount of a commodity into a chosen currency, with input typed on
 * an on-screen keypad. Each key press goes through CalculatorUtils, which returns the display text
 * for etFrom and leaves the raw value in CalculatorUtils.currentValue; that value is then written
 * to the hidden tvFromValueHidden, whose text watcher calls updateConversion to fill etTo.
 * refreshDisplay turns the selected commodity and currency codes into array indexes, saves the
 * selection and decides whether the stored rate is stale. A stale rate with a network present
 * starts FetchRateTask, which downloads one rate per currency code, saves them as one "|"-joined
 * string with a time stamp in shared preferences and redraws the result; otherwise the rate is
 * read from those preferences. onCreate must bind views, load the number format, read the extras
 * and initialize before the first refreshDisplay, and only then attaches the click listeners.
 */
package com.torlarex.unitconverter.tools.commodity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torlarex.apptools.helper.AdHelper;
import com.torlarex.apptools.inputtext.EditTextLight;
import com.torlarex.apptools.text.TextViewLight;
import com.torlarex.apptools.text.TextViewMedium;
import com.torlarex.apptools.text.TextViewRegular;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.ads.AdManager;
import com.torlarex.unitconverter.calculator.CalculatorActivity;
import com.torlarex.unitconverter.currency.CurrencySelectActivity;
import com.torlarex.unitconverter.home.HomeNavigator;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import unnamed.CalculatorUtils;
import unnamed.DialogUtil;
import unnamed.NumberFormatFactory;
import unnamed.NumberInputParser;

/**
 * A single onClick, registered in setListeners, dispatches every keypad key and the four value and
 * unit panels by view id.
 */
public class CommodityActivity extends AppCompatActivity implements View.OnClickListener,CommodityRateListener
{
    /**
     * Flag images for the currency side, read by toIndex in refreshDisplay, so this order must
     * match currency_codes_array entry for entry; a few entries repeat the same drawable, and the
     * array must be at least as long as that array.
     */
    public static final int[] flagResources =
            {
                    R.drawable.ic_flag_afn,
                    R.drawable.ic_flag_all,
                    R.drawable.ic_flag_dzd,
                    R.drawable.ic_flag_aoa,
                    R.drawable.ic_flag_xcd,
                    R.drawable.ic_flag_ars,
                    R.drawable.ic_flag_amd,
                    R.drawable.ic_flag_awg,
                    R.drawable.ic_flag_aud,
                    R.drawable.ic_flag_eur,
                    R.drawable.ic_flag_azn,
                    R.drawable.ic_flag_bsd,
                    R.drawable.ic_flag_bhd,
                    R.drawable.ic_flag_bdt,
                    R.drawable.ic_flag_bbd,
                    R.drawable.ic_flag_byr,
                    R.drawable.ic_flag_bzd,
                    R.drawable.ic_flag_xof,
                    R.drawable.ic_flag_bmd,
                    R.drawable.ic_flag_btn,
                    R.drawable.ic_flag_bob,
                    R.drawable.ic_flag_bam,
                    R.drawable.ic_flag_bwp,
                    R.drawable.ic_flag_brl,
                    R.drawable.ic_flag_bnd,
                    R.drawable.ic_flag_bgn,
                    R.drawable.ic_flag_bif,
                    R.drawable.ic_flag_khr,
                    R.drawable.ic_flag_xaf,
                    R.drawable.ic_flag_cad,
                    R.drawable.ic_flag_cve,
                    R.drawable.ic_flag_kyd,
                    R.drawable.ic_flag_clf,
                    R.drawable.ic_flag_clf,
                    R.drawable.ic_flag_cnh,
                    R.drawable.ic_flag_cnh,
                    R.drawable.ic_flag_cop,
                    R.drawable.ic_flag_kmf,
                    R.drawable.ic_flag_cdf,
                    R.drawable.ic_flag_crc,
                    R.drawable.ic_flag_hrk,
                    R.drawable.ic_flag_cup,
                    R.drawable.ic_flag_czk,
                    R.drawable.ic_flag_dkk,
                    R.drawable.ic_flag_djf,
                    R.drawable.ic_flag_dop,
                    R.drawable.ic_flag_egp,
                    R.drawable.ic_flag_svc,
                    R.drawable.ic_flag_ern,
                    R.drawable.ic_flag_etb,
                    R.drawable.ic_flag_fkp,
                    R.drawable.ic_flag_fjd,
                    R.drawable.ic_flag_xpf,
                    R.drawable.ic_flag_gmd,
                    R.drawable.ic_flag_gel,
                    R.drawable.ic_flag_ghs,
                    R.drawable.ic_flag_gip,
                    R.drawable.ic_flag_gtq,
                    R.drawable.ic_flag_gnf,
                    R.drawable.ic_flag_gyd,
                    R.drawable.ic_flag_htg,
                    R.drawable.ic_flag_hnl,
                    R.drawable.ic_flag_hkd,
                    R.drawable.ic_flag_huf,
                    R.drawable.ic_flag_isk,
                    R.drawable.ic_flag_inr,
                    R.drawable.ic_flag_idr,
                    R.drawable.ic_flag_irr,
                    R.drawable.ic_flag_iqd,
                    R.drawable.ic_flag_iep,
                    R.drawable.ic_flag_ils,
                    R.drawable.ic_flag_jmd,
                    R.drawable.ic_flag_jpy,
                    R.drawable.ic_flag_jod,
                    R.drawable.ic_flag_kzt,
                    R.drawable.ic_flag_kes,
                    R.drawable.ic_flag_kpw,
                    R.drawable.ic_flag_krw,
                    R.drawable.ic_flag_kwd,
                    R.drawable.ic_flag_kgs,
                    R.drawable.ic_flag_lak,
                    R.drawable.ic_flag_lvl,
                    R.drawable.ic_flag_lbp,
                    R.drawable.ic_flag_lsl,
                    R.drawable.ic_flag_lrd,
                    R.drawable.ic_flag_lyd,
                    R.drawable.ic_flag_ltl,
                    R.drawable.ic_flag_mop,
                    R.drawable.ic_flag_mkd,
                    R.drawable.ic_flag_mga,
                    R.drawable.ic_flag_mwk,
                    R.drawable.ic_flag_myr,
                    R.drawable.ic_flag_mvr,
                    R.drawable.ic_flag_mro,
                    R.drawable.ic_flag_mur,
                    R.drawable.ic_flag_mxn,
                    R.drawable.ic_flag_mxn,
                    R.drawable.ic_flag_mdl,
                    R.drawable.ic_flag_mnt,
                    R.drawable.ic_flag_mad,
                    R.drawable.ic_flag_mzn,
                    R.drawable.ic_flag_mmk,
                    R.drawable.ic_flag_nad,
                    R.drawable.ic_flag_npr,
                    R.drawable.ic_flag_ang,
                    R.drawable.ic_flag_nzd,
                    R.drawable.ic_flag_nio,
                    R.drawable.ic_flag_ngn,
                    R.drawable.ic_flag_nok,
                    R.drawable.ic_flag_omr,
                    R.drawable.ic_flag_pkr,
                    R.drawable.ic_flag_pab,
                    R.drawable.ic_flag_pgk,
                    R.drawable.ic_flag_pyg,
                    R.drawable.ic_flag_pen,
                    R.drawable.ic_flag_php,
                    R.drawable.ic_flag_pln,
                    R.drawable.ic_flag_qar,
                    R.drawable.ic_flag_ron,
                    R.drawable.ic_flag_rub,
                    R.drawable.ic_flag_rwf,
                    R.drawable.ic_flag_std,
                    R.drawable.ic_flag_sar,
                    R.drawable.ic_flag_rsd,
                    R.drawable.ic_flag_scr,
                    R.drawable.ic_flag_sll,
                    R.drawable.ic_flag_sgd,
                    R.drawable.ic_flag_sbd,
                    R.drawable.ic_flag_sos,
                    R.drawable.ic_flag_zar,
                    R.drawable.ic_flag_lkr,
                    R.drawable.ic_flag_shp,
                    R.drawable.ic_flag_sdg,
                    R.drawable.ic_flag_srd,
                    R.drawable.ic_flag_szl,
                    R.drawable.ic_flag_sek,
                    R.drawable.ic_flag_chf,
                    R.drawable.ic_flag_syp,
                    R.drawable.ic_flag_twd,
                    R.drawable.ic_flag_tjs,
                    R.drawable.ic_flag_tzs,
                    R.drawable.ic_flag_thb,
                    R.drawable.ic_flag_top,
                    R.drawable.ic_flag_ttd,
                    R.drawable.ic_flag_tnd,
                    R.drawable.ic_flag_try,
                    R.drawable.ic_flag_tmt,
                    R.drawable.ic_flag_ugx,
                    R.drawable.ic_flag_uah,
                    R.drawable.ic_flag_aed,
                    R.drawable.ic_flag_gbp,
                    R.drawable.ic_flag_usd,
                    R.drawable.ic_flag_uyu,
                    R.drawable.ic_flag_uzs,
                    R.drawable.ic_flag_vuv,
                    R.drawable.ic_flag_vef,
                    R.drawable.ic_flag_vnd,
                    R.drawable.ic_flag_wst,
                    R.drawable.ic_flag_yer,
                    R.drawable.ic_flag_zmw,
                    R.drawable.ic_flag_zwl
            };
    /**
     * Set from CalculatorUtils in initialize; decides whether the dot key shows and inserts "," or
     * ".".
     */
    boolean useCommaDecimal = false;
    /**
     * Keypad labels; setDigitLabels fills them through integerFormat, so they show the default
     * locale's digits.
     */
    TextViewMedium tvOne, tvTwo, tvThree, tvFour, tvFive, tvSix, tvSeven, tvEight, tvNine, tvDot;
    /**
     * Clickable key areas; each is routed to onClick by setListeners, and the swap and backspace
     * keys also get long-press handlers.
     */
    RelativeLayout rlZero, rlOne, rlTwo, rlThree, rlFour, rlFive,
            rlSix, rlSeven, rlEight, rlNine, rlDot, rlPlusMinus, rlBackSpace, rlSwap;
    /**
     * tvFromValueHidden holds the raw, parseable input value, while etFrom shows the formatted
     * text; only changes to the hidden view trigger a conversion, through inputWatcher.
     */
    TextViewRegular tvFromCurrencyName, tvToCurrencyName, tvFromCurrencyCode, tvToCurrencyCode, tvFromValueHidden;
    TextViewMedium tvZero;
    /**
     * Uses the default locale's symbols. Keys are labelled and displayed with it, while the raw
     * ASCII digit goes to CalculatorUtils separately.
     */
    DecimalFormat integerFormat = new DecimalFormat("0");
    /**
     * Placeholder until loadNumberFormat replaces it with the user's saved format; this is the
     * format used for etTo and for calculator results.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.000");
    RelativeLayout rlFromEditText, rlToEditText, rlFromUnit, rlToUnit;
    EditTextLight etFrom, etTo;
    /**
     * True when the stored rate for the current commodity is missing or older than half an hour;
     * updateConversion then takes the path that may fetch. refreshDisplay and
     * FetchRateTask.onPostExecute set it.
     */
    boolean rateStale = true;
    Toolbar toolbar;
    /**
     * Only its network check is used here, to choose between a fetch and the stored rates.
     */
    AdHelper connectionHelper;
    /**
     * Built by buildRateUrl just before FetchRateTask runs, and read by that task on its
     * background thread.
     */
    String rateUrl = "";
    /**
     * fromIndex points into the commodity arrays and toIndex into the currency arrays;
     * refreshDisplay recomputes both from the selected codes.
     */
    int fromIndex = 0, toIndex = 1;
    /**
     * The three currency arrays are parallel and indexed by toIndex; the two commodity arrays are
     * parallel and indexed by fromIndex.
     */
    String[] currencyCodes, currencyAbbreviations, currencyNamesEnglish, commodityNames, commodityCodes;
    /**
     * The launching intent's extras, also forwarded to the calculator and the currency picker;
     * applyExtras reads them before anything else uses them.
     */
    Bundle extras;
    LinearLayout llUnit;
    ImageView ivToFlag;
    /**
     * commodityValuePrefs holds the fetched rate strings and their time stamps,
     * commoditySelectPrefs the last chosen codes, and the other two the number format choice and
     * the decimal places.
     */
    SharedPreferences commodityValuePrefs, commoditySelectPrefs, numberFormatPrefs, decimalValuePrefs;
    String selectedCommodityCode, selectedCommodityName;
    FloatingActionButton fabCalculator;
    /**
     * Limits the interstitial shown after a fetch to one per activity instance.
     */
    boolean adShown = false;
    TextViewLight tvExchangeRateTime;
    /**
     * Static, so the selection outlives this activity instance within the process; initialize
     * overwrites both from saved preferences on each creation.
     */
    public static String fromCommodityCode = "XAU", toCurrencyCode = "USD";
    /**
     * Attached to tvFromValueHidden in initialize; setText on that view always reaches
     * onTextChanged, even when the text is the same.
     */
    TextWatcher inputWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Reads the hidden view again instead of using s, so the same conversion path runs as
            // when a unit is changed.
            updateConversion();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }
    };

    /**
     * This method converts the given amount into the other currency
     * and returns the same
     */
    private double convertWithLoadedRate(Double fromAmount)
    {
        double convertedResult = 0, convertedRateValue;
        String convertedResultValue, lastTimeString;
        String[] rateValuesData;
        try
        {
            // When the commodity code equals the chosen currency code, the amount passes through
            // and no rate or label is touched.
            if (commodityCodes[fromIndex].equals(currencyCodes[toIndex]))
            {
                convertedResult = fromAmount;
            } else
            {
                // The entry for this commodity is a list of rates in currencyCodes order; for
                // example "1800.5|1650.2" with toIndex 1 gives 1650.2, and a fromAmount of 2 gives
                // 3300.4.
                rateValuesData = rateEntries[fromIndex].split("\\|");
                convertedResultValue = rateValuesData[toIndex].trim();
                convertedRateValue = NumberInputParser.parseValue(convertedResultValue);
                convertedResult = fromAmount * convertedRateValue;
                // The label uses rateTimeStamp, one time value that is not indexed by commodity.
                lastTimeString = formatTimeStamp(rateTimeStamp);
                tvExchangeRateTime.setText(getResources().getString(R.string.exchange_rate_text) + " : " + convertedResultValue + " on " + lastTimeString);
            }
        } catch (Exception err)
        {
            // Any failure, such as an entry shorter than toIndex, an unparseable number or a null
            // array, yields 0 and leaves the rate label as it was.
            convertedResult = 0;
        }
        return convertedResult;
    }

    /**
     * This method is called before converting a value. It fetches the latest rate
     * if the stored one is stale else it uses the stored rate to convert
     */
    private Double convertAmount(Double fromAmount, Double convertedResult)
    {
        // Chooses among a fetch, the stored rate and the rates in rateEntries; convertedResult is
        // returned unchanged on the fetch path.
        try
        {
            // Same check as in the two converters, so equal codes never start a fetch.
            if (commodityCodes[fromIndex].equals(currencyCodes[toIndex]))
            {
                convertedResult = fromAmount;
            } else
            {
                if (isRateExpired())
                {
                    // With a network present a fetch starts and the method returns the incoming
                    // convertedResult (0.0 from updateConversion), so etTo shows zero until
                    // FetchRateTask.onPostExecute writes the converted value.
                    if (connectionHelper.isNetworkAvailable())
                    {
                        rateUrl = buildRateUrl(commodityCodes[fromIndex]);
                        new FetchRateTask().execute();
                    } else if (commodityValuePrefs.contains(currencyCodes[fromIndex]))
                    {
                        convertedResult = convertWithStoredRate(fromAmount);

                    } else
                    {
                        convertedResult = convertWithLoadedRate(fromAmount);
                    }
                } else
                {
                    convertedResult = convertWithStoredRate(fromAmount);
                }
            }
        } catch (Exception err)
        {
            // Exceptions are ignored and whatever convertedResult holds at that point is returned.
            ;
        }
        return convertedResult;
    }

    /**
     * This method accepts the timestamp (the number of milliseconds passed from 1 staring from January 1970)
     * and returns formatted date and time for the given milliseconds
     */
    private String formatTimeStamp(Long time)
    {
        // Gives day, full month name, year and a 12-hour clock with seconds and an AM/PM marker,
        // with month name and marker taken from the default locale.
        SimpleDateFormat formatSimpleDate = new SimpleDateFormat("dd-MMMM-yyyy hh:mm:ss a", Locale.getDefault());
        Calendar calendar = new GregorianCalendar();
        // GregorianCalendar uses the default time zone, so the shown time is local.
        calendar.setTimeInMillis(time);
        return formatSimpleDate.format(calendar.getTime());
    }

    /**
     * This method builds the URL to fetch the currency exchange rate
     */
    private String buildRateUrl(String fromCurrencyCode)
    {
        String toCurrenciesParameter = "", rateUrlSetup;
        // For from code XAU and currency codes USD, EUR the symbol list becomes
        // "XAUUSD=X,XAUEUR=X", with no comma after the last entry; the stored rates are later read
        // by position, so this order must stay that of currencyCodes.
        for (int i = 0; i < currencyCodes.length; i++)
        {
            if (i != currencyCodes.length - 1)
            {
                toCurrenciesParameter = toCurrenciesParameter.concat(fromCurrencyCode + currencyCodes[i] + "=X" + ",");
            } else
            {
                toCurrenciesParameter = toCurrenciesParameter.concat(fromCurrencyCode + currencyCodes[i] + "=X");
            }
        }

        // The quote service is read through the uc.url.quotes setting; its default is the
        // service the app was built for.
        rateUrlSetup = System.getProperty("uc.url.quotes", "http://download.finance.yahoo.com/d/quotes.csv") + "?s=" + toCurrenciesParameter;
        rateUrlSetup = rateUrlSetup.concat("&f=l1");
        return rateUrlSetup;
    }

    /**
     * This method stores the selected code to the respective String
     */
    private void setSelectedCode(boolean isFromUnit, String willBeSet)
    {
        // isFromUnit true sets the commodity side and false the currency side; refreshDisplay then
        // saves both codes and recomputes the indexes, so a code missing from its array fails
        // there.
        if (isFromUnit)
        {
            fromCommodityCode = willBeSet;
        } else
        {
            toCurrencyCode = willBeSet;
        }
        refreshDisplay();
    }

    /**
     * Converts with the rate list that FetchRateTask saved under currencyCodes[fromIndex], and
     * shows that rate and its save time in tvExchangeRateTime.
     */
    private double convertWithStoredRate(Double fromAmount)
    {
        double convertedResult = 0, convertedRateValue;
        String allRatesData, convertedResultValue;
        String[] rateValuesData;
        long timeValue;
        try
        {
            if (commodityCodes[fromIndex].equals(currencyCodes[toIndex]))
            {
                convertedResult = fromAmount;
            } else
            {
                // A missing key gives an empty string, whose split has a single element, so any
                // toIndex above 0 throws and the catch returns 0.
                allRatesData = commodityValuePrefs.getString(currencyCodes[fromIndex], "");
                rateValuesData = allRatesData.split("\\|");
                convertedResultValue = rateValuesData[toIndex].trim();
                convertedRateValue = NumberInputParser.parseValue(convertedResultValue);
                convertedResult = fromAmount * convertedRateValue;

                // Without a saved time stamp the label shows the current time.
                timeValue = commodityValuePrefs.getLong(currencyCodes[fromIndex] + "_time_stamp", System.currentTimeMillis());

                tvExchangeRateTime.setText(getResources().getString(R.string.exchange_rate_text) + " : " + convertedResultValue +
                        " on "
                        + formatTimeStamp(timeValue));
            }
        } catch (Exception err)
        {
            // On failure the rate label keeps its previous text, since setText is the last step.
            convertedResult = 0;
        }
        return convertedResult;
    }

    /**
     * Must run right after setContentView; every later setup step and listener uses these fields.
     */
    private void bindViews()
    {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        etFrom = (EditTextLight) findViewById(R.id.et_from);
        etTo = (EditTextLight) findViewById(R.id.et_to);

        rlFromEditText = (RelativeLayout) findViewById(R.id.rl_from_edit_text);
        rlToEditText = (RelativeLayout) findViewById(R.id.rl_to_edit_text);
        rlFromUnit = (RelativeLayout) findViewById(R.id.rl_from_unit);
        rlToUnit = (RelativeLayout) findViewById(R.id.rl_to_unit);
        tvFromCurrencyName = (TextViewRegular) findViewById(R.id.tv_from_currency_name);
        tvToCurrencyName = (TextViewRegular) findViewById(R.id.tv_to_currency_name);
        tvFromCurrencyCode = (TextViewRegular) findViewById(R.id.tv_from_currency_code);
        tvToCurrencyCode = (TextViewRegular) findViewById(R.id.tv_to_currency_code);

        tvFromValueHidden = (TextViewRegular) findViewById(R.id.tv_from_value_hidden);

        tvZero = (TextViewMedium) findViewById(R.id.tv_zero);
        tvOne = (TextViewMedium) findViewById(R.id.tv_one);
        tvTwo = (TextViewMedium) findViewById(R.id.tv_two);
        tvThree = (TextViewMedium) findViewById(R.id.tv_three);
        tvFour = (TextViewMedium) findViewById(R.id.tv_four);
        tvFive = (TextViewMedium) findViewById(R.id.tv_five);
        tvSix = (TextViewMedium) findViewById(R.id.tv_six);
        tvSeven = (TextViewMedium) findViewById(R.id.tv_seven);
        tvEight = (TextViewMedium) findViewById(R.id.tv_eight);
        tvNine = (TextViewMedium) findViewById(R.id.tv_nine);
        tvDot = (TextViewMedium) findViewById(R.id.tv_dot);

        rlZero = (RelativeLayout) findViewById(R.id.rl_zero);
        rlOne = (RelativeLayout) findViewById(R.id.rl_one);
        rlTwo = (RelativeLayout) findViewById(R.id.rl_two);
        rlThree = (RelativeLayout) findViewById(R.id.rl_three);
        rlFour = (RelativeLayout) findViewById(R.id.rl_four);
        rlFive = (RelativeLayout) findViewById(R.id.rl_five);
        rlSix = (RelativeLayout) findViewById(R.id.rl_six);
        rlSeven = (RelativeLayout) findViewById(R.id.rl_seven);
        rlEight = (RelativeLayout) findViewById(R.id.rl_eight);
        rlNine = (RelativeLayout) findViewById(R.id.rl_nine);
        rlDot = (RelativeLayout) findViewById(R.id.rl_dot);
        rlPlusMinus = (RelativeLayout) findViewById(R.id.rl_plus_minus);
        rlBackSpace = (RelativeLayout) findViewById(R.id.rl_back_space);
        rlSwap = (RelativeLayout) findViewById(R.id.rl_swap);
        fabCalculator = (FloatingActionButton) findViewById(R.id.fab_calculator);
        llUnit = (LinearLayout) findViewById(R.id.ll_unit);
        ivToFlag = (ImageView) findViewById(R.id.iv_to_flag);
        tvExchangeRateTime = (TextViewLight) findViewById(R.id.tv_exchange_rate_time);
    }

    /**
     * Called last in onCreate, so no key can act before the arrays, preferences, format and
     * indexes are ready.
     */
    private void setListeners()
    {
        rlOne.setOnClickListener(this);
        rlTwo.setOnClickListener(this);
        rlThree.setOnClickListener(this);
        rlFour.setOnClickListener(this);
        rlFive.setOnClickListener(this);
        rlSix.setOnClickListener(this);
        rlSeven.setOnClickListener(this);
        rlEight.setOnClickListener(this);
        rlNine.setOnClickListener(this);
        rlZero.setOnClickListener(this);
        rlPlusMinus.setOnClickListener(this);
        rlBackSpace.setOnClickListener(this);
        rlSwap.setOnClickListener(this);
        rlFromEditText.setOnClickListener(this);
        rlToEditText.setOnClickListener(this);
        rlFromUnit.setOnClickListener(this);
        rlToUnit.setOnClickListener(this);
        rlDot.setOnClickListener(this);

        // Returning true consumes the long press, so only the hint shows and no swap follows.
        rlSwap.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                Snackbar.make(llUnit, getResources().getString(R.string.swap_text), Snackbar.LENGTH_SHORT).show();
                return true;
            }
        });

        // Long-pressing backspace resets the value to 0, in the display, in CalculatorUtils and in
        // the hidden view; the last of these triggers a conversion of 0.
        rlBackSpace.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                etFrom.setText(integerFormat.format(0));
                CalculatorUtils.currentValue = "0";
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                // Returning false leaves the long press unconsumed, so the key's ordinary click
                // can still run after it.
                return false;
            }
        });

        // Opens the calculator with the same extras under request code 1; its result returns
        // through onActivityResult case 1.
        fabCalculator.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent launchCalculatorActivityIntent = new Intent();
                launchCalculatorActivityIntent.setClass(CommodityActivity.this, CalculatorActivity.class);
                launchCalculatorActivityIntent.putExtras(extras);
                startActivityForResult(launchCalculatorActivityIntent, 1);
            }
        });
    }

    /**
     * This method restores the saved number format preference of the user
     */
    private void loadNumberFormat()
    {
        // Without saved values the format uses choice 1 and 3 decimal places; onActivityResult
        // case 11 rebuilds it later with the same two preference files.
        decimalValuePrefs = getSharedPreferences("decimalValuePrefsFile", 0);
        numberFormatPrefs = getSharedPreferences("numberFormatPrefsFile", 0);
        decimalFormat = NumberFormatFactory.create(numberFormatPrefs.getInt("number_format_choice", 1),
                decimalValuePrefs.getInt("decimal_places_value", 3));
    }

    /**
     * getIntent().getExtras() must not be null; tool_bar_color and status_color are used as color
     * values, while fab_color is used as a color resource id.
     */
    private void applyExtras()
    {
        extras = getIntent().getExtras();
        toolbar.setBackgroundColor(extras.getInt("tool_bar_color"));
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= 21)
        {
            getWindow().setStatusBarColor(extras.getInt("status_color"));
        }
        toolbar.setTitle(extras.getString("toolbar_title"));
        llUnit.setBackgroundColor(extras.getInt("tool_bar_color"));
        // From API 23 the color state list is resolved against the current theme; older devices
        // use the overload without a theme.
        if (Build.VERSION.SDK_INT >= 23)
        {
            fabCalculator.setBackgroundTintList(getResources().getColorStateList(extras.getInt("fab_color"), getTheme()));
        } else
        {
            fabCalculator.setBackgroundTintList(getResources().getColorStateList(extras.getInt("fab_color")));
        }
    }

    private void setupActionBar()
    {
        // The toolbar becomes the action bar first, so getSupportActionBar is non-null for the
        // calls that follow.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    /**
     * Needs the views from bindViews and the extras from applyExtras, and loads the arrays that
     * refreshDisplay indexes into.
     */
    private void initialize()
    {
        useCommaDecimal = CalculatorUtils.usesCommaDecimal();
        connectionHelper = new AdHelper(this, extras.getInt("fab_color"));
        commodityValuePrefs = getSharedPreferences("commodityValueDetails", 0);
        commoditySelectPrefs = getSharedPreferences("commoditySelectFileName", 0);
        currencyNamesEnglish = getResources().getStringArray(R.array.currency_array_english);
        currencyCodes = getResources().getStringArray(R.array.currency_codes_array);
        currencyAbbreviations = getResources().getStringArray(R.array.currency_array_abbr);
        commodityNames = getResources().getStringArray(R.array.commodity_names_array);
        commodityCodes = getResources().getStringArray(R.array.commodity_codes_array);
        // TYPE_NULL keeps the system keyboard from opening, so input comes only from the on-screen
        // keypad.
        etFrom.setInputType(InputType.TYPE_NULL);
        etTo.setInputType(InputType.TYPE_NULL);
        etFrom.setText(integerFormat.format(1));

        // The input starts at 1 in the display, in CalculatorUtils and in the hidden view, so the
        // first conversion shows the price of one unit.
        CalculatorUtils.currentValue = "1";
        tvFromValueHidden.setText(CalculatorUtils.currentValue);
        // The watcher is attached after the starting value is set, so no conversion runs before
        // refreshDisplay has set the indexes from the saved codes.
        tvFromValueHidden.addTextChangedListener(inputWatcher);
        setupActionBar();
        setDigitLabels();
        // The saved codes override the static fields, with XAU and USD when nothing is saved;
        // refreshDisplay writes them back under the same keys.
        fromCommodityCode = commoditySelectPrefs.getString("commodity_position", "XAU");
        toCurrencyCode = commoditySelectPrefs.getString("to_currency_code", "USD");
    }

    /**
     * This method sets the labels for all the digits, comma and dot on all 10 keys
     */
    private void setDigitLabels()
    {
        tvZero.setText(integerFormat.format(0));
        tvOne.setText(integerFormat.format(1));
        tvTwo.setText(integerFormat.format(2));
        tvThree.setText(integerFormat.format(3));
        tvFour.setText(integerFormat.format(4));
        tvFive.setText(integerFormat.format(5));
        tvSix.setText(integerFormat.format(6));
        tvSeven.setText(integerFormat.format(7));
        tvEight.setText(integerFormat.format(8));
        tvNine.setText(integerFormat.format(9));
        // Only the comma case changes the dot key's label; otherwise it keeps the text from the
        // layout.
        if (useCommaDecimal)
        {
            tvDot.setText(",");
        }
    }

    /**
     * The swap key. A commodity and a currency cannot trade sides: each side looks its code up
     * in its own list, and a currency code on the commodity side crashed refreshDisplay. Both
     * keep their codes, and the conversion is redrawn.
     */
    private void swapCurrencies()
    {
        refreshDisplay();
    }

    /**
     * This method checks whether enough time has passed since the stored rate was
     * saved on the device and if true returns a boolean accordingly
     */
    private boolean isRateExpired()
    {
        // Stays true when no rate is stored under currencyCodes[fromIndex], so a first visit
        // always counts as expired.
        boolean isExpired = true;
        long savedTime;
        double hoursElapsed;
        if (commodityValuePrefs.contains(currencyCodes[fromIndex]))
        {
            savedTime = commodityValuePrefs.getLong(currencyCodes[fromIndex] + "_time_stamp", 0);
            // Elapsed milliseconds divided by 3,600,000 gives hours; a rate saved 20 minutes ago
            // gives about 0.33 and is fresh, one saved 45 minutes ago gives 0.75 and is expired,
            // and exactly 30 minutes still counts as fresh.
            hoursElapsed = (System.currentTimeMillis() - savedTime) / 3600000.0;
            if (hoursElapsed > 0.5)
            {
                isExpired = true;
            } else
            {
                isExpired = false;
            }
        }
        return isExpired;
    }

    /**
     * Runs on every change to the hidden value and after every unit change, and always writes etTo
     * with decimalFormat.
     */
    private void updateConversion()
    {
        Double fromAmount, toAmount = 0.0, result = 0.0;
        // Parses the raw value, not etFrom, because etFrom holds locale-formatted display text.
        fromAmount = NumberInputParser.parseValue(tvFromValueHidden.getText().toString());
        // A stale rate goes through convertAmount, which may start a fetch; a fresh one is read
        // straight from preferences.
        if (rateStale)
        {
            toAmount = convertAmount(fromAmount, result);
        } else
        {
            toAmount = convertWithStoredRate(fromAmount);
        }
        etTo.setText(decimalFormat.format(toAmount));
    }

    /**
     * This method is used to show the full screen ad.
     * The user is restricted from making an input on screen and
     * an ad is shown forcibly.
     */
    private void showInterstitialAd()
    {
        // AdManager decides how often an interstitial is due; when none is due nothing is shown.
        if (AdManager.shouldShowInterstitial())
        {
            final ProgressDialog progress;
            progress = new ProgressDialog(this);
            progress.setIndeterminate(true);
            // A non-cancelable dialog blocks input while the ad is prepared.
            progress.setCancelable(false);
            progress.setMessage(getResources().getString(R.string.full_screen_ad_hint));
            progress.show();
            // After 2000 ms the dialog is dismissed and the ad is requested, on the main thread
            // through the Handler.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        if (progress != null && progress.isShowing())
                        {
                            progress.dismiss();
                        }
                        // The ad is shown with the application context rather than this activity.
                        AdManager.showInterstitial(getApplicationContext());
                    } catch (Exception error)
                    {
                        // Any failure while dismissing or showing is ignored, so the screen stays
                        // usable.
                        ;
                    }
                }
            }, 2000);
        }
    }

    public void refreshDisplay()
    {
        // The selection is saved before the indexes are looked up, so a code that is not found is
        // still written to preferences.
        SharedPreferences.Editor editor = commoditySelectPrefs.edit();
        editor.putString("commodity_position", fromCommodityCode);
        editor.putString("to_currency_code", toCurrencyCode);
        editor.apply();
        // indexOf returns -1 for a code missing from its array, and the array reads below then
        // throw; the codes must come from commodity_codes_array and currency_codes_array.
        fromIndex = Arrays.asList(commodityCodes).indexOf(fromCommodityCode);
        toIndex = Arrays.asList(currencyCodes).indexOf(toCurrencyCode);
        tvFromCurrencyName.setText(commodityNames[fromIndex]);
        tvFromCurrencyCode.setText(commodityCodes[fromIndex]);
        tvToCurrencyName.setText(currencyNamesEnglish[toIndex]);
        tvToCurrencyCode.setText(currencyAbbreviations[toIndex] + " - " + currencyCodes[toIndex]);
        ivToFlag.setImageResource(flagResources[toIndex]);
        // The staleness is decided for the newly selected commodity before converting, so a change
        // of commodity can start a fresh fetch.
        rateStale = isRateExpired();
        updateConversion();
    }

    /**
     * Does nothing when no view has focus.
     */
    protected void hideKeyboard()
    {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        if (currentFocus != null)
        {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results arrive by request code: 1 from the calculator, 2 from the commodity picker, 3
        // from the currency picker, and 10, 11 and 12 for a unit search, a format change and a
        // premium purchase.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 1:
                if (resultCode == RESULT_OK)
                {
                    hideKeyboard();
                    // The calculator's raw result string goes to the hidden view, which triggers
                    // the conversion, while etFrom and CalculatorUtils get the value formatted
                    // with decimalFormat, so that later key presses continue from the shown text.
                    String result = data.getStringExtra("calculator_result");
                    double resultDouble = NumberInputParser.parseValue(result);
                    etFrom.setText(decimalFormat.format(resultDouble));
                    CalculatorUtils.currentValue = CalculatorUtils.valueAsShown(resultDouble, decimalFormat);
                    tvFromValueHidden.setText(result);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK)
                {
                    // The picker's code and name are shown at once; setSelectedCode then redraws
                    // from the arrays, and from_flag defaults to true, so the commodity side is
                    // set.
                    selectedCommodityCode = data.getStringExtra("commodity_code");
                    selectedCommodityName = data.getStringExtra("commodity_name");
                    tvFromCurrencyName.setText(selectedCommodityName);
                    tvFromCurrencyCode.setText(selectedCommodityCode);
                    setSelectedCode(data.getBooleanExtra("from_flag", true), data.getStringExtra("commodity_code"));

                }
                break;
            case 3:
                if (resultCode == RESULT_OK)
                {
                    // from_flag defaults to false here, so a currency result without that flag
                    // sets the currency side.
                    setSelectedCode(data.getBooleanExtra("from_flag", false), data.getStringExtra("currency_code_value"));

                }
                break;
            case 10:
                if (resultCode == RESULT_OK)
                {
                    // Opens the unit found by the search, then closes this screen.
                    int unitCategoryIndex = data.getIntExtra("searched_unit_category", 0);
                    int previousUnitIndex = data.getIntExtra("searched_unit_position", 0);
                    HomeNavigator.openUnit(getApplicationContext(), unitCategoryIndex, previousUnitIndex, true);
                    finish();
                }
                break;
            case 11:
                if (resultCode == RESULT_OK)
                {
                    // Rebuilds the format from the preferences opened in loadNumberFormat and
                    // redraws etTo with it.
                    decimalFormat = NumberFormatFactory.create(numberFormatPrefs.getInt("number_format_choice", 1),
                            decimalValuePrefs.getInt("decimal_places_value", 3));
                    updateConversion();
                }
                break;

            case 12:
                if (resultCode == RESULT_OK)
                {
                    DialogUtil.showDialog(this, getResources().getString(R.string.congratulations_text), getResources().getString(R.string.premium_user_welcome_text), getResources().getString(R.string.common_go_back_text));
                }
                break;

        }

    }

    @Override
    public void onClick(View v)
    {
        // Each digit key passes the locale-formatted digit for display and the ASCII digit for the
        // raw value; the hidden view is set from CalculatorUtils.currentValue afterwards, which
        // triggers the conversion.
        int currentId = v.getId();
        switch (currentId)
        {
            case R.id.rl_seven:

                // Reads CalculatorUtils.currentValue only after appendInput, so the hidden value is
                // updated after the display text. Setting it triggers the conversion.
                etFrom.setText(CalculatorUtils.appendInput(etFrom.getText().toString(), integerFormat.format(7), "7", false));
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                break;

            case R.id.rl_eight:
                etFrom.setText(CalculatorUtils.appendInput(etFrom.getText().toString(), integerFormat.format(8), "8", false));
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                break;

            case R.id.rl_nine:
                etFrom.setText(CalculatorUtils.appendInput(etFrom.getText().toString(), integerFormat.format(9), "9", false));
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                break;

            case R.id.rl_four:
                etFrom.setText(CalculatorUtils.appendInput(etFrom.getText().toString(), integerFormat.format(4), "4", false));
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                break;

            case R.id.rl_five:
                etFrom.setText(CalculatorUtils.appendInput(etFrom.getText().toString(), integerFormat.format(5), "5", false));
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                break;

            case R.id.rl_six:
                etFrom.setText(CalculatorUtils.appendInput(etFrom.getText().toString(), integerFormat.format(6), "6", false));
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                break;

            case R.id.rl_one:
                etFrom.setText(CalculatorUtils.appendInput(etFrom.getText().toString(), integerFormat.format(1), "1", false));
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                break;

            case R.id.rl_two:
                etFrom.setText(CalculatorUtils.appendInput(etFrom.getText().toString(), integerFormat.format(2), "2", false));
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                break;

            case R.id.rl_three:
                etFrom.setText(CalculatorUtils.appendInput(etFrom.getText().toString(), integerFormat.format(3), "3", false));
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                break;

            case R.id.rl_back_space:
                // "del" and "sign" are command keys for CalculatorUtils rather than digits.
                etFrom.setText(CalculatorUtils.appendInput(etFrom.getText().toString(), "del", "del", false));
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                break;

            case R.id.rl_zero:
                etFrom.setText(CalculatorUtils.appendInput(etFrom.getText().toString(), integerFormat.format(0), "0", false));
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                break;

            // The decimal key follows useCommaDecimal, so the separator the key inserts matches
            // its label from setDigitLabels.
            case R.id.rl_dot:
                if (useCommaDecimal)
                {
                    // Only the comma case passes true as the last argument to appendInput.
                    etFrom.setText(CalculatorUtils.appendInput(etFrom.getText().toString(), ",", ",", true));
                    tvFromValueHidden.setText(CalculatorUtils.currentValue);
                } else
                {
                    etFrom.setText(CalculatorUtils.appendInput(etFrom.getText().toString(), ".", ".", false));
                    tvFromValueHidden.setText(CalculatorUtils.currentValue);
                }
                break;

            // Tapping either value panel shows its full text in a dialog titled with the toolbar
            // title.
            case R.id.rl_from_edit_text:
                DialogUtil.showDialog(this, toolbar.getTitle().toString(), etFrom.getText().toString(), getResources().getString(R.string.common_go_back_text));
                break;

            case R.id.rl_from_unit:
                Intent intent = new Intent();
                // The commodity picker gets no extras, and its result returns as request code 2.
                intent.setClass(this, CommoditySelectActivity.class);
                startActivityForResult(intent, 2);
                break;

            case R.id.rl_to_edit_text:
                DialogUtil.showDialog(this, toolbar.getTitle().toString(), etTo.getText().toString(), getResources().getString(R.string.common_go_back_text));
                break;

            case R.id.rl_to_unit:
                Intent intent1 = new Intent();
                intent1.setClass(this, CurrencySelectActivity.class);
                intent1.putExtras(extras);
                // is_from_flag false tells the currency picker which side is being chosen; its
                // result returns as request code 3.
                intent1.putExtra("is_from_flag", false);
                startActivityForResult(intent1, 3);
                break;

            case R.id.rl_plus_minus:
                etFrom.setText(CalculatorUtils.appendInput(etFrom.getText().toString(), "sign", "sign", false));
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                break;

            case R.id.rl_swap:
                // The swap key redraws the screen without exchanging the two sides.
                swapCurrencies();
                break;

            default:
                break;
        }
        // After any click the cursor moves to the end of both fields, so the newest digits stay in
        // view.
        etFrom.setSelection(etFrom.getText().length());
        etTo.setSelection(etTo.getText().length());
    }

    /**
     * The order is required: views, then the number format, then the extras, then initialize,
     * which needs both extras and views, then refreshDisplay for the first conversion, and the
     * listeners last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_commodity);
        bindViews();
        loadNumberFormat();
        applyExtras();
        initialize();
        refreshDisplay();
        setListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        switch (itemId)
        {
            // The toolbar's back arrow closes the screen; super still runs for every item.
            case android.R.id.home:
                //Finish current activity
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the current commodity's rates off the main thread, saves them under
     * currencyCodes[fromIndex] with a time stamp, and redraws etTo from the saved copy.
     */
    private class FetchRateTask extends AsyncTask<Void, Void, String>
    {
        /**
         * Created in onPreExecute and dismissed in onPostExecute, both on the main thread.
         */
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(Void... params)
        {
            String rateValues = "";
            try
            {
                // rateUrl is read here, so it must be set before execute is called, as
                // convertAmount does.
                URL obj = new URL(rateUrl);
                InputStream inputStream = obj.openStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String someLine;

                try
                {
                    while ((someLine = bufferedReader.readLine()) != null)
                    {
                        // Each response line is trimmed and followed by "|", so lines "1800.5" and
                        // "1650.2" become "1800.5|1650.2|" before the last character is removed.
                        rateValues = rateValues.concat(someLine.trim() + "|");
                    }
                } finally
                {
                    bufferedReader.close();
                }
                // With no lines at all the string is empty, substring throws, and the catch
                // returns an empty string with nothing saved.
                rateValues = rateValues.substring(0, rateValues.length() - 1);
                if (rateValues == null)
                {
                    rateValues = "";
                }

               /* storing the fetched rate into the preference. (saving with the same index of where
               the names and codes are stored )*/

                SharedPreferences.Editor editor = commodityValuePrefs.edit();
                // The rates are saved under the same key and time stamp key that isRateExpired and
                // convertWithStoredRate read.
                editor.putString(currencyCodes[fromIndex], rateValues);
                editor.putLong(currencyCodes[fromIndex] + "_time_stamp", System.currentTimeMillis());
                // commit writes synchronously, so onPostExecute finds the new values when it reads
                // them.
                editor.commit();
                // The background thread waits 1250 ms after saving before returning, which keeps
                // the progress dialog up that long.
                Thread.sleep(1250);

            } catch (Exception err)
            {
                // On any failure, from the URL, the stream or the preferences, the result is an
                // empty string and the previous stored rate, if any, stays.
                err.printStackTrace();
                rateValues = "";
            }
            return rateValues;
        }

        @Override
        protected void onPostExecute(String fetchedRateValuesString)
        {
            super.onPostExecute(fetchedRateValuesString);
            try
            {
                // The progress dialog is dismissed on success and failure alike.
                progressDialog.dismiss();
                // This first result after a fetch uses a fixed three-decimal format instead of
                // decimalFormat, until the next update redraws etTo.
                DecimalFormat df = new DecimalFormat("0.000");
                Double fromAmount, toAmount = 0.0;
                fromAmount = NumberInputParser.parseValue(tvFromValueHidden.getText().toString());

                // Reads the saved rates again rather than the returned string; after a failed
                // fetch this yields whatever was stored before, or 0.
                toAmount = convertWithStoredRate(fromAmount);

                etTo.setText(df.format(toAmount));
                // After a successful fetch, later input converts directly from the stored rate;
                // after a failed one, later input fetches again.
                rateStale = fetchedRateValuesString.isEmpty();
                // The interstitial is shown at most once per activity instance, and never when ads
                // are removed.
                if (!AdManager.adsRemoved && !adShown)
                {
                    showInterstitialAd();
                    adShown = true;
                }
            } catch (Exception err)
            {
                // Any error while redrawing leaves "0" in the result field.
                etTo.setText("0");
            }
        }

        @Override
        protected void onPreExecute()
        {
            // The dialog is built on the main thread before the background work starts.
            progressDialog = new ProgressDialog(CommodityActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_dialog_anim));
            // Not cancelable, so no further input can start a second fetch while this one runs.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.loading_message));
            progressDialog.show();
        }
    }
}
