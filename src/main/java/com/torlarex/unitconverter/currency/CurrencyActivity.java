package com.torlarex.unitconverter.currency;

import unnamed.DialogUtil;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import b5.ListCallback;

import com.android.billingclient.api.Purchase;
import com.torlarex.unitconverter.R;
import com.google.android.gms.internal.ads.ff;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import e.b1_2;
import e.g_2;
import androidx.appcompat.app.AppCompatActivity;

import i2.l_2;
import i2.o_2;
import i2.q;

import j0.y0_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import l5.NetworkChecker;

import n2.ValueTextWatcher;

import org.json.JSONObject;
import p2.BillingCallback;
import p2.CurrencyData;

import unnamed.NumberInputParser;

import t7.e_2;

import unnamed.CalculatorUtils;

import x6.h_2;

public class CurrencyActivity extends AppCompatActivity implements View.OnClickListener, CurrencyData, ListCallback, o_2 {

    public static String fromCurrencyCode = "USD";
    public static String toCurrencyCode = "EUR";
    public static boolean isInitialized = false;
    public TextView lastUpdateText;
    public SharedPreferences currencySelectPrefs;
    public TextView currencyNameText;
    public ImageView countryFlagImage;
    public TextView filePathText;
    public Button shareButton;
    public JSONObject ratesJson;
    public TextView exchangeRateTimeText;
    public File cacheFile;
    public l_2 productDetails;
    public i2.d_2 billingClient;
    public boolean useCommaDecimal = false;
    public final DecimalFormat integerFormat = new DecimalFormat("0");
    public final ValueTextWatcher textWatcher2 = new ValueTextWatcher(1, this);
    public final BillingCallback purchaseListener = new BillingCallback(this);
    public SharedPreferences currencyPrefs;
    public h_2 adsHelper;
    public MaterialCardView currencyIconCard;
    public ImageView currencyIcon;
    public ImageView fromFlagButton;
    public ImageView fromFlag;
    public ImageView toFlag;
    public DecimalFormat decimalFormat = new DecimalFormat("0.000");
    public int calcMode = 0;
    public long lastUpdateTime = 0;
    public boolean isNetworkAvailable = true;
    public String[] currencyCodes;
    public String[] currencyCodes2;
    public String[] currencyCountries;
    public int fromIndex = 0;
    public int toIndex = 1;
    public boolean ratesAvailable = false;
    public boolean premiumUser = false;
    public SharedPreferences numberFormatPrefs;
    public Toolbar toolbar;
    public TextInputEditText fromValueInput;
    public TextInputEditText toValueInput;
    public TextInputLayout fromInputLayout;
    public TextInputLayout toInputLayout;
    public TextView fromValueHidden;

    public TextView digit0Label;

    public TextView digit1Label;

    public TextView digit2Label;
    public TextView digit3Label;

    public TextView digit4Label;

    public TextView digit5Label;

    public TextView digit6Label;

    public TextView digit7Label;

    public TextView digit8Label;

    public TextView digit9Label;

    public TextView decimalSeparatorLabel;

    public RelativeLayout shareRow;

    public RelativeLayout fromCurrencyRow;

    public RelativeLayout toCurrencyRow;
    public RelativeLayout fromAmountRow;

    public RelativeLayout fourButton;

    public RelativeLayout fiveButton;

    public RelativeLayout keypadRow;

    public RelativeLayout ratesRow;

    public RelativeLayout eightButton;

    public RelativeLayout nineButton;

    public RelativeLayout dotButton;

    public LinearLayout bannerContainer2;

    public RelativeLayout clearAllButton;

    public RelativeLayout backSpaceButton;

    public ExtendedFloatingActionButton calculatorFab;

    public RelativeLayout plusButton;

    public RelativeLayout clearRow;

    public RelativeLayout copyRow;

    public RelativeLayout divideButton;
    public Bundle intentExtras;
    public int unitPosition;
    public SharedPreferences appPrefs;
    public SharedPreferences elitePrefs;
    public SharedPreferences baseCurrencyPrefs;
    public SharedPreferences calcModePrefs;
    public SharedPreferences iabPrefs;

    /**
     * Downloads the latest currency rates and stores them in the currency prefs file.
     */
    public static void fetchCurrencyRates(CurrencyActivity activity) {
        String inputLine;
        BufferedReader in = null;
        boolean flag;

        try {
            try {
                URL url = new URL("https://rates-a.example/currency_rates.json?alt=media");
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // fall back to the second URL if the first one does not answer with 200
                boolean useFallback;
                try {
                    useFallback = urlConnection == null || urlConnection.getResponseCode() != 200;
                } catch (Exception e) {
                    useFallback = true;
                }

                if (useFallback) {
                    Log.i("CurrencyActivity", "Trying to connect to secondary currency URL");
                    url = new URL("https://rates-b.example/currency_rates.json?alt=media");
                    urlConnection = (HttpURLConnection) url.openConnection();
                }
                if (urlConnection.getResponseCode() == 200) {
                    in = new BufferedReader(
                            new InputStreamReader(urlConnection.getInputStream()));

                    StringBuilder text = new StringBuilder();
                    String line;
                    while ((line = in.readLine()) != null) {
                        text.append(line.trim());
                    }
                    inputLine = text.toString();
                    flag = true;
                } else {
                    flag = false;
                    inputLine = "";
                }
            } catch (Exception e) {
                flag = false;
                inputLine = "";
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } catch (Exception e3) {
            activity.ratesAvailable = false;
            activity.loadCurrencyData();
            e3.printStackTrace();
            return;
        }
        try {
            if (flag) {
                // Valid rates and data obtained
                if (inputLine != null && !inputLine.equalsIgnoreCase("")) {
                    SharedPreferences.Editor editor = activity.currencyPrefs.edit();
                    editor.putString("currency_json_data_key", inputLine);
                    editor.putLong("currency_shared_pref_data_last_update",
                            System.currentTimeMillis());
                    editor.apply();
                    activity.ratesAvailable = true;
                    activity.loadCurrencyData();
                } else {
                    activity.ratesAvailable = false;
                    activity.onRatesUnavailable();
                }
            } else {
                activity.ratesAvailable = false;
                activity.loadCurrencyData();
            }

            Thread.sleep(1250);
        } catch (Exception e) {
            activity.ratesAvailable = false;
            activity.loadCurrencyData();
            e.printStackTrace();
        }
    }

    public static void startPurchase(CurrencyActivity activity) {

        try {
            if (activity.productDetails != null) {
                Log.i("CurrencyActivity", "User has initiated a Purchase : " + activity.productDetails.c + " of Premium Content");

                //set parameters
                e.i_2 productList = new e.i_2((g_2) null);
                productList.s(activity.productDetails);

                i2.f_2 productParams = new i2.f_2();
                productParams.e2 = new ArrayList(e_2.i(productList.l()));
                i2.i_2 flowParams = productParams.a();

                //start purchase
                activity.billingClient.c(activity, flowParams);
            } else {
                try {
                    NumberInputParser.showToast(0, activity, activity.getResources().getString(R.string.cannot_initiate_purchase));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareResult(CurrencyActivity activity) {

        String shareText;

        shareText = activity.fromValueInput.getText().toString();

        shareText = e.c_2.o(new StringBuilder().append(shareText).append(" ").append(activity.currencyCodes2[activity.fromIndex]).append(" (").append(activity.currencyCodes[activity.fromIndex]).append(" - "), activity.currencyCountries[activity.fromIndex], ") = ");

        shareText = e.c_2.q(shareText).append(activity.toValueInput.getText().toString()).append(" ").toString();

        shareText = e.c_2.o(e.c_2.q(shareText).append(activity.currencyCodes2[activity.toIndex]).append(" (").append(activity.currencyCodes[activity.toIndex]).append(" - "), activity.currencyCountries[activity.toIndex], ")");

        //app source
        shareText = e.c_2.l(shareText, "\n\n----source----");
        shareText = e.c_2.l(shareText, "\n\nhttps://play.google.com/store/apps/details?id=com.torlarex.unitconverter");


        //share text
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        activity.startActivity(Intent.createChooser(sendIntent, activity.getResources().getString(R.string.share_result_text)));
    }

    public static void queryRemoveAdsProduct(CurrencyActivity activity) {

        try {
            b1_2 queryProductDetailsParams = new b1_2((e.c_2) null);
            ff product = new ff();
            product.X = "com.torlarex.unitconverter_remove_ads";
            product.Y = "inapp";
            queryProductDetailsParams.z(e_2.i(product.a()));
            q params = new q(queryProductDetailsParams);
            activity.billingClient.d(params, new BillingCallback(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void convertCurrency() {

        try {
            Double rateValue;
            Double valueToCalculate;

            valueToCalculate = NumberInputParser.parseValue(fromValueHidden.getText().toString());
            if (fromIndex == toIndex) {
                toValueInput.setText(decimalFormat.format(valueToCalculate));
            } else {
                String currencyRateStr = ((String) ratesJson.get(currencyCodes2[fromIndex])).split(",")[toIndex];
                currencyRateStr = currencyRateStr.trim();
                rateValue = NumberInputParser.parseValue(currencyRateStr);
                rateValue = valueToCalculate * rateValue;
                toValueInput.setText(decimalFormat.format(rateValue));
                String time = formatTimestamp(lastUpdateTime);
                exchangeRateTimeText.setText(getResources().getString(R.string.exchange_rate_text) + " : " + currencyRateStr + " on " + time);
            }
        } catch (Exception e) {
            toValueInput.setText(decimalFormat.format(0.0));
            e.printStackTrace();
        }
    }

    public final void copyResultToClipboard() {
        try {
            String share_text = "";

            share_text = this.fromValueInput.getText().toString();
            share_text += " ";
            share_text += this.currencyCodes2[this.fromIndex];
            share_text += " (";
            share_text += this.currencyCodes[this.fromIndex];
            share_text += " - ";
            share_text += this.currencyCountries[this.fromIndex];
            share_text += ")";

            share_text += " = ";

            share_text += this.toValueInput.getText().toString();
            share_text += " ";
            share_text += this.currencyCodes2[this.toIndex];
            share_text += " (";
            share_text += this.currencyCodes[this.toIndex];
            share_text += " - ";
            share_text += this.currencyCountries[this.toIndex];
            share_text += ")";

            share_text += "\n\n -- Source -- \n\n";
            share_text += "https://play.google.com/store/apps/details?id=com.torlarex.unitconverter";
            //copy share text to clipboard
            CalculatorUtils.copyToClipboard(R.string.copy_success_text, getApplicationContext(), share_text);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String formatTimestamp(Long timestamp) {

        DateFormat formatter = new SimpleDateFormat("dd-MMMM-yyyy hh:mm:ss a", Locale.getDefault());
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(timestamp);
        return formatter.format(calendar.getTime());
    }

    public final void bindViews() {
        this.toolbar = this.findViewById(R.id.toolbar);
        this.fromValueInput = this.findViewById(R.id.et_from);
        this.toValueInput = this.findViewById(R.id.et_to);
        this.fromInputLayout = this.findViewById(R.id.tip_from_unit);
        this.toInputLayout = this.findViewById(R.id.tip_to_unit);
        this.fromValueHidden = this.findViewById(R.id.tv_from_value_hidden);
        this.digit0Label = this.findViewById(R.id.tv_zero);
        this.digit1Label = this.findViewById(R.id.tv_one);
        this.digit2Label = this.findViewById(R.id.tv_two);
        this.digit3Label = this.findViewById(R.id.tv_three);
        this.digit4Label = this.findViewById(R.id.tv_four);
        this.digit5Label = this.findViewById(R.id.tv_five);
        this.digit6Label = this.findViewById(R.id.tv_six);
        this.digit7Label = this.findViewById(R.id.tv_seven);
        this.digit8Label = this.findViewById(R.id.tv_eight);
        this.digit9Label = this.findViewById(R.id.tv_nine);
        this.decimalSeparatorLabel = this.findViewById(R.id.tv_dot);
        this.shareRow = this.findViewById(R.id.rl_zero);
        this.fromCurrencyRow = this.findViewById(R.id.rl_one);
        this.toCurrencyRow = this.findViewById(R.id.rl_two);
        this.fromAmountRow = this.findViewById(R.id.rl_three);
        this.fourButton = this.findViewById(R.id.rl_four);
        this.fiveButton = this.findViewById(R.id.rl_five);
        this.keypadRow = this.findViewById(R.id.rl_six);
        this.ratesRow = this.findViewById(R.id.rl_seven);
        this.eightButton = this.findViewById(R.id.rl_eight);
        this.nineButton = this.findViewById(R.id.rl_nine);
        this.dotButton = this.findViewById(R.id.rl_dot);
        this.bannerContainer2 = this.findViewById(R.id.ll_copy_result);
        this.clearAllButton = this.findViewById(R.id.rl_clear_all);
        this.backSpaceButton = this.findViewById(R.id.rl_back_space);
        this.calculatorFab = this.findViewById(R.id.fab_calculator);

        //calc lin layout
        LinearLayout calcLinLayout = this.findViewById(R.id.ll_unit);

        //set images
        this.fromFlag = this.findViewById(R.id.iv_from_flag);
        this.toFlag = this.findViewById(R.id.iv_to_flag);

        //exchange rate time
        this.exchangeRateTimeText = this.findViewById(R.id.tv_exchange_rate_time);

        //buttons
        this.plusButton = findViewById(R.id.rl_plus);
        this.clearRow = findViewById(R.id.rl_minus);
        this.copyRow = findViewById(R.id.rl_multiply);
        this.divideButton = findViewById(R.id.rl_divide);
        this.fromFlagButton = this.findViewById(R.id.iv_swap_units);
        LinearLayout unitLinLayout = this.findViewById(R.id.number_pad_parent_linear_layout);
        TextView currencyNameTitle = this.findViewById(R.id.tv_unit_name_title_text);
        currencyIconCard = this.findViewById(R.id.mcv_currency_icon);
        currencyIcon = this.findViewById(R.id.iv_currency_icon);
    }

    public final void handlePurchase(Purchase purchase) {

        try {

            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                //alert user of successful purchase
                NumberInputParser.showToast(0, getApplicationContext(), "Purchase Successful..");

                // Acknowledge the purchase if it hasn't already been acknowledged.
                if (!purchase.isAcknowledged()) {
                    acknowledgePurchase(purchase);
                }
                Log.i("CurrencyActivity", "Congratulations!!!... You are now a verified Premium User...");
                premiumUser = true;

                //Save Elite Status in app
                saveEliteStatus(true);
                showPurchaseSuccessDialog();
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                Log.i("CurrencyActivity", "Made a Purchase, But Payment status is Pending");
                showPurchasePendingDialog();
            }
        } catch (Exception e) {
            Log.i("CurrencyActivity", "Exception while trying to handle a new purchase");
            e.printStackTrace();
        }
    }

    public final void initPreferences() {

        try {

            //check whether a comma is used as the decimal separator
            useCommaDecimal = CalculatorUtils.usesCommaDecimal();

            NetworkChecker networkChecker = new NetworkChecker(this);

            try {
                isNetworkAvailable = networkChecker.isConnected();
            } catch (Exception e) {
                isNetworkAvailable = false;
            }

            //load currency data from shared prefs file
            currencyPrefs = getSharedPreferences("dgUnitCurrencyFile2193", Context.MODE_PRIVATE);

            //Currency Select Pref
            currencySelectPrefs = getSharedPreferences("dgUnitCurrencySelectFile2193", Context.MODE_PRIVATE);

            currencyCodes = CurrencyData.CURRENCY_NAMES;
            currencyCodes2 = CurrencyData.CURRENCY_CODES;
            currencyCountries = CurrencyData.CURRENCY_COUNTRIES;

            fromValueInput.setInputType(InputType.TYPE_NULL);
            toValueInput.setInputType(InputType.TYPE_NULL);
            fromValueInput.setText(integerFormat.format(1L));
            CalculatorUtils.currentValue = "1";
            fromValueHidden.setText("1");
            fromValueHidden.addTextChangedListener(textWatcher2);

            try {
                setSupportActionBar(toolbar);
                getSupportActionBar().show();

                //set back button for current screen
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);

                //Hide Toolbar Title and set color
                toolbar.setTitleTextColor(Color.WHITE);
                setTitle(" ");
            } catch (Exception e) {
                e.printStackTrace();
            }

            updateDigitLabels();

            //Currency Select Pref to retrieve from and to codes
            fromCurrencyCode = currencySelectPrefs.getString("from_currency_code", "USD");

            toCurrencyCode = currencySelectPrefs.getString("to_currency_code", "EUR");

            //process bundle intent
            Boolean isFavUnit = intentExtras.getBoolean("is_fav_unit", false);

            if (isFavUnit) {
                try {
                    fromCurrencyCode = currencyCodes2[intentExtras.getInt("from_unit_number")];
                    toCurrencyCode = currencyCodes2[intentExtras.getInt("to_unit_number")];
                } catch (Exception e) {
                    fromCurrencyCode = "USD";
                    toCurrencyCode = "EUR";
                }

                try {
                    String fromValue;
                    fromValue = intentExtras.getString("default_fav_from_unit_value");
                    CalculatorUtils.currentValue = fromValue;
                    if (useCommaDecimal) {
                        String newFromValue = fromValue.replace(".", ",");
                        fromValueInput.setText(newFromValue);
                    } else {
                        fromValueInput.setText(fromValue);
                    }
                    fromValueHidden.setText(fromValue);
                } catch (Exception e) {
                    fromValueInput.setText(integerFormat.format(1L));
                    CalculatorUtils.currentValue = "1";
                    fromValueHidden.setText("1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadPreferences() {
        try {
            //user prefs file
            elitePrefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);

            //app prefs file
            calcModePrefs = getSharedPreferences("appDisplayPrefsFile", Context.MODE_PRIVATE);

            //load base currency pref
            baseCurrencyPrefs = getSharedPreferences("dgExchangeRateFile2193", Context.MODE_PRIVATE);

            iabPrefs = getSharedPreferences("UnitConverterIab", Context.MODE_PRIVATE);

            //calculator mode
            calcMode = calcModePrefs.getInt("calc_mode_choice", 0);

            //apply icon tint and foreground
            applyIconTintAndForeground();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void applyIntentExtras() {
        try {
            intentExtras = getIntent().getExtras();

            //set fab color
            calculatorFab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.common_accent_color)));

            //set image
            this.unitPosition = intentExtras.getInt("unit_position");
            //set colors
            y0_2.x(currencyIconCard, ContextCompat.getColorStateList(this, intentExtras.getInt("unit_primary_color")));
            currencyIcon.setImageResource(ListCallback.UNIT_ICONS[this.unitPosition]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadCurrencyData() {

        try {
            String currencyData;

            if (currencyPrefs.contains("currency_json_data_key")) {
                // Currency preference exists
                currencyData = currencyPrefs.getString("currency_json_data_key", "");
                ratesJson = new JSONObject(currencyData);

                String lastUpdated = (String) ratesJson.get("LAST_UPDATED");
                long timestamp = 0;
                try {
                    timestamp = Long.parseLong(lastUpdated.trim());
                } catch (Exception e) {
                    // keep 0 when the stored timestamp cannot be parsed
                }
                lastUpdateTime = timestamp;

                if (lastUpdateTime == 0) {
                    lastUpdateTime = System.currentTimeMillis();
                }
            } else {
                onRatesUnavailable();
            }
        } catch (Exception e) {
            onRatesUnavailable();
            e.printStackTrace();
        }
    }

}
