/*
 * Converts an amount between two currencies picked from the parallel CurrencyData arrays and
 * offers sharing, copying, a rates file download and a paid upgrade. onCreate binds the views and
 * reads preferences and intent extras, then settles the currency pair through the static
 * fromCurrencyCode and toCurrencyCode. It loads rates either as the ratesJson rows kept in
 * currencyPrefs or, failing that, as ExchangeRates from CurrencyRatesUtil. The raw amount lives in
 * fromValueHidden as dot-decimal text, and convertCurrency reads it to fill the result field.
 * Billing callbacks verify purchases, store the elite flag in elitePrefs and show one-time dialogs
 * whose flags live in iabPrefs.
 */
package com.torlarex.unitconverter.currency;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.calculator.CalculatorActivity;
import com.torlarex.unitconverter.home.HomeActivity;
import com.torlarex.unitconverter.search.SearchUnitsHomeActivity;
import com.torlarex.unitconverter.settings.SettingsActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.CalculatorUtils;
import unnamed.ClickDispatcher;
import unnamed.ContextHost;
import unnamed.CurrencyActivityListener;
import unnamed.CurrencyButtonListener;
import unnamed.CurrencyData;
import unnamed.BillingResponseListener;
import unnamed.CurrencyRatesUtil;
import unnamed.DialogUtil;
import unnamed.ExchangeRates;
import unnamed.ListCallback;
import unnamed.NumberFormatFactory;
import unnamed.NumberInputParser;
import unnamed.NumberWords;
import unnamed.RatesLoader;
import unnamed.ValueTextWatcher;

/**
 * As a View.OnClickListener it receives taps on the two amount fields; as a
 * PurchasesUpdatedListener it gets billing results from the client built in onCreate. NAMES,
 * CODES, COUNTRIES and FLAGS are read unqualified from its supertypes, and ListCallback supplies
 * categoryColors and UNIT_ICONS.
 */
public class CurrencyActivity extends ContextHost implements View.OnClickListener, CurrencyData, ListCallback, PurchasesUpdatedListener {

    /**
     * These are static, so the selected codes are shared by all instances and outlive activity
     * recreation within the process. The defaults are USD to EUR.
     */
    public static String fromCurrencyCode = "USD";
    public static String toCurrencyCode = "EUR";
    public static boolean isInitialized = false;
    /**
     * The fields from here to shareButton point into the download dialog's views, so they are
     * reassigned each time showDownloadDialog inflates that dialog.
     */
    public TextView lastUpdateText;
    public SharedPreferences currencySelectPrefs;
    public TextView currencyNameText;
    public ImageView countryFlagImage;
    public TextView filePathText;
    public Button shareButton;
    /**
     * Maps each currency code to a comma-separated row of rates ordered like currencyCodes2, plus
     * a LAST_UPDATED entry. It stays null when no stored JSON could be parsed, and that null
     * selects the ExchangeRates path in convertCurrency and saveRatesFile.
     */
    public JSONObject ratesJson;
    public TextView exchangeRateTimeText;
    /**
     * The target file named when the download dialog opens; saveRatesFile writes to it, so the
     * dialog must have built it first.
     */
    public File cacheFile;
    /**
     * startPurchase only launches the billing flow while this is non-null and shows a toast
     * otherwise.
     */
    public ProductDetails productDetails;
    public BillingClient billingClient;
    /**
     * Set from CalculatorUtils.usesCommaDecimal in initPreferences; it decides whether displayed
     * amounts swap "." for "," while fromValueHidden keeps the dot.
     */
    public boolean useCommaDecimal = false;
    /**
     * DecimalFormat with a pattern uses the default locale's symbols, so the keypad digits follow
     * locale digit glyphs. It formats each digit key as a whole number, e.g. 7L gives "7".
     */
    public final DecimalFormat integerFormat = new DecimalFormat("0");
    /**
     * Attached to fromValueHidden in initPreferences, after that field's first text is set.
     */
    public final ValueTextWatcher textWatcher2 = new ValueTextWatcher(1, this);
    /**
     * The listener for startConnection; acknowledgePurchase and queryRemoveAdsProduct each create
     * their own instance instead.
     */
    public final BillingResponseListener purchaseListener = new BillingResponseListener(this);
    public SharedPreferences currencyPrefs;
    public MaterialCardView currencyIconCard;
    public ImageView currencyIcon;
    public ImageView fromFlagButton;
    public ImageView fromFlag;
    public ImageView toFlag;
    /**
     * Replaced in onCreate and after settings by NumberFormatFactory using the stored format
     * choice and decimal places; the default shown here gives three decimals, so 1.85 prints as
     * "1.850".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.000");
    public int calcMode = 0;
    /**
     * Epoch milliseconds of the rates in use, taken from the JSON's LAST_UPDATED or
     * ExchangeRates.timestamp; formatTimestamp renders it for the rate line and the download
     * dialog.
     */
    public long lastUpdateTime = 0;
    public boolean isNetworkAvailable = true;
    /**
     * currencyCodes holds the names, currencyCodes2 the codes, currencyCountries the countries.
     */
    public String[] currencyCodes;
    /**
     * currencyCodes2 holds the codes that every lookup uses: indexOf on it yields fromIndex and
     * toIndex, ratesJson is keyed by it, and the same index addresses the names, countries and
     * FLAGS arrays.
     */
    public String[] currencyCodes2;
    public String[] currencyCountries;
    /**
     * These indexes come from applySelectedCurrencies; when a code is missing from currencyCodes2,
     * indexOf gives -1, and the first array read with it throws inside that method's try.
     */
    public int fromIndex = 0;
    public int toIndex = 1;
    /**
     * Set by fetchCurrencyRates and onRatesUnavailable to record whether a fresh download
     * succeeded.
     */
    public boolean ratesAvailable = false;
    public boolean premiumUser = false;
    public SharedPreferences numberFormatPrefs;
    public Toolbar toolbar;
    public TextInputEditText fromValueInput;
    public TextInputEditText toValueInput;
    public TextInputLayout fromInputLayout;
    public TextInputLayout toInputLayout;
    /**
     * A hidden view holding the raw amount with a dot decimal and plain digits; convertCurrency,
     * the calculator launch and the keypad all read it, while fromValueInput only shows the
     * localised form.
     */
    public TextView fromValueHidden;
    public TextView digit0Label, digit1Label, digit2Label, digit3Label, digit4Label;
    public TextView digit5Label, digit6Label, digit7Label, digit8Label, digit9Label;
    public TextView decimalSeparatorLabel;
    /**
     * Field names do not follow the ids: shareRow is bound to rl_zero, fromCurrencyRow to rl_one,
     * toCurrencyRow to rl_two, fromAmountRow to rl_three, keypadRow to rl_six and ratesRow to
     * rl_seven.
     */
    public RelativeLayout shareRow, fromCurrencyRow, toCurrencyRow, fromAmountRow;
    public RelativeLayout fourButton, fiveButton, keypadRow, ratesRow, eightButton, nineButton, dotButton;
    public LinearLayout bannerContainer;
    public RelativeLayout clearAllButton;
    public RelativeLayout backSpaceButton;
    public ExtendedFloatingActionButton calculatorFab;
    /**
     * plusButton, clearRow, copyRow and divideButton are bound to rl_plus, rl_minus, rl_multiply
     * and rl_divide in that order.
     */
    public RelativeLayout plusButton, clearRow, copyRow, divideButton;
    /**
     * Never null once applyIntentExtras has run, because a missing bundle is replaced with an
     * empty one; it is forwarded to CalculatorActivity and ExchangeRateActivity.
     */
    public Bundle intentExtras;
    public int unitPosition;
    public SharedPreferences appPrefs;
    public SharedPreferences elitePrefs;
    public SharedPreferences baseCurrencyPrefs;
    public SharedPreferences calcModePrefs;
    public SharedPreferences iabPrefs;

    /**
     * The current version's keypad and menu handlers (CurrencyButtonListener, ClickDispatcher kind
     * 1, CurrencyActivityListener) work on these. inputText is the raw amount that
     * fromValueHidden shows; updateDisplay puts it on the screen.
     */
    public String inputText = "1";
    /**
     * When true, the next typed digit starts a fresh operand; onOperator sets it after storing the
     * left operand.
     */
    public boolean replaceInput = false;
    public boolean inputEdited = false;
    public boolean decimalEntered = false;
    public boolean fromCalculator = false;
    /**
     * accumulator is the left operand, or the running result, of the keypad arithmetic.
     */
    public double accumulator = 0.0;
    /**
     * Zero means no operator is waiting; otherwise it is the char that applyOperator applies once
     * the next operand is known.
     */
    public char pendingOperator = 0;
    /** Writes a result back as a raw amount: dot decimal, no grouping. */
    public final DecimalFormat formatter = new DecimalFormat("0.##########", DecimalFormatSymbols.getInstance(Locale.US));
    /** The current version's rates (cached or bundled), used while the older feed has none. */
    public ExchangeRates exchangeRates;
    /**
     * Receives the menu items first and is also passed to CurrencyRatesUtil.requestRefresh, so a
     * single instance serves both the menu and the rates refresh.
     */
    public final CurrencyActivityListener menuListener = new CurrencyActivityListener(this);
    /**
     * Null until onCreateOptionsMenu runs, which is why updateFavouriteIcon checks it first.
     */
    public Menu optionsMenu;


    /**
     * Dispatches on the tapped view's id. Each branch catches its own exceptions, so the two
     * setSelection calls at the end always run and leave both cursors at the end of their text.
     */
    @Override
    public void onClick(View view) {
        // These locals hold the two fields so the closing cursor moves use the same views the
        // branches changed.
        TextInputEditText fromValueInput  = this.fromValueInput;
        TextInputEditText toValueInput    = this.toValueInput;

        NumberFormat integerFormat = this.integerFormat;
        // appendInput gets the current text, the digit as integerFormat renders it and the raw
        // digit; the raw amount it leaves in CalculatorUtils.currentValue is copied into
        // fromValueHidden, keeping the displayed and raw forms in step.
        if (view.getId() == R.id.rl_zero) {
            try {
                this.fromValueInput.setText(
                        CalculatorUtils.appendInput(this.fromValueInput.getText().toString(), integerFormat.format(0L), "0", false));
                this.fromValueHidden.setText(CalculatorUtils.currentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_one) {
            try {
                this.fromValueInput.setText(
                        CalculatorUtils.appendInput(this.fromValueInput.getText().toString(), integerFormat.format(1L), "1", false));
                this.fromValueHidden.setText(CalculatorUtils.currentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_two) {
            try {
                this.fromValueInput.setText(
                        CalculatorUtils.appendInput(this.fromValueInput.getText().toString(), integerFormat.format(2L), "2", false));
                this.fromValueHidden.setText(CalculatorUtils.currentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_three) {
            try {
                this.fromValueInput.setText(
                        CalculatorUtils.appendInput(this.fromValueInput.getText().toString(), integerFormat.format(3L), "3", false));
                this.fromValueHidden.setText(CalculatorUtils.currentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_four) {
            try {
                this.fromValueInput.setText(
                        CalculatorUtils.appendInput(this.fromValueInput.getText().toString(), integerFormat.format(4L), "4", false));
                this.fromValueHidden.setText(CalculatorUtils.currentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_five) {
            try {
                this.fromValueInput.setText(
                        CalculatorUtils.appendInput(this.fromValueInput.getText().toString(), integerFormat.format(5L), "5", false));
                this.fromValueHidden.setText(CalculatorUtils.currentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_six) {
            try {
                this.fromValueInput.setText(
                        CalculatorUtils.appendInput(this.fromValueInput.getText().toString(), integerFormat.format(6L), "6", false));
                this.fromValueHidden.setText(CalculatorUtils.currentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_seven) {
            try {
                this.fromValueInput.setText(
                        CalculatorUtils.appendInput(this.fromValueInput.getText().toString(), integerFormat.format(7L), "7", false));
                this.fromValueHidden.setText(CalculatorUtils.currentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_eight) {
            try {
                this.fromValueInput.setText(
                        CalculatorUtils.appendInput(this.fromValueInput.getText().toString(), integerFormat.format(8L), "8", false));
                this.fromValueHidden.setText(CalculatorUtils.currentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_nine) {
            try {
                this.fromValueInput.setText(
                        CalculatorUtils.appendInput(this.fromValueInput.getText().toString(), integerFormat.format(9L), "9", false));
                this.fromValueHidden.setText(CalculatorUtils.currentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_dot) {
            try {
                // Locales with a decimal comma get "," as separator
                if (this.useCommaDecimal) {
                    this.fromValueInput.setText(
                            CalculatorUtils.appendInput(this.fromValueInput.getText().toString(), ",", ",", true));
                    this.fromValueHidden.setText(CalculatorUtils.currentValue);
                } else {
                    this.fromValueInput.setText(
                            CalculatorUtils.appendInput(this.fromValueInput.getText().toString(), ".", ".", false));
                    this.fromValueHidden.setText(CalculatorUtils.currentValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_back_space) {
            try {
                this.fromValueInput.setText(
                        CalculatorUtils.appendInput(this.fromValueInput.getText().toString(), "del", "del", false));
                this.fromValueHidden.setText(CalculatorUtils.currentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (view.getId() == R.id.rl_clear_all) {
            try {
                // Clearing writes the locale-rendered zero to the display but a plain "0" to the
                // raw value and the hidden field, so conversion still parses it.
                this.fromValueInput.setText(integerFormat.format(0L));
                CalculatorUtils.currentValue = "0";
                this.fromValueHidden.setText("0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.ll_copy_result) {
            try {
                copyResultToClipboard();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_plus) {
            // The four operator keys pass 1, 2, 3 and 4 as value_from_arithmetic for plus, minus,
            // multiply and divide, together with the parsed raw amount; the result returns to
            // request 1 in onActivityResult.
            try {
                Intent intent3 = new Intent();
                intent3.setClass(CurrencyActivity.this, CalculatorActivity.class);
                intent3.putExtras(this.intentExtras);
                intent3.putExtra("value_from_arithmetic", 1);
                intent3.putExtra("unit_from_value", NumberInputParser.parseValue(this.fromValueHidden.getText().toString()));
                startActivityForResult(intent3, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_minus) {
            try {
                Intent intent4 = new Intent();
                intent4.setClass(CurrencyActivity.this, CalculatorActivity.class);
                intent4.putExtras(this.intentExtras);
                intent4.putExtra("value_from_arithmetic", 2);
                intent4.putExtra("unit_from_value", NumberInputParser.parseValue(this.fromValueHidden.getText().toString()));
                startActivityForResult(intent4, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_multiply) {
            try {
                Intent intent5 = new Intent();
                intent5.setClass(CurrencyActivity.this, CalculatorActivity.class);
                intent5.putExtras(this.intentExtras);
                intent5.putExtra("value_from_arithmetic", 3);
                intent5.putExtra("unit_from_value", NumberInputParser.parseValue(this.fromValueHidden.getText().toString()));
                startActivityForResult(intent5, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_divide) {
            try {
                Intent intent6 = new Intent();
                intent6.setClass(CurrencyActivity.this, CalculatorActivity.class);
                intent6.putExtras(this.intentExtras);
                intent6.putExtra("value_from_arithmetic", 4);
                intent6.putExtra("unit_from_value", NumberInputParser.parseValue(this.fromValueHidden.getText().toString()));
                startActivityForResult(intent6, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.iv_swap_units) {
            try {
                // The from code is saved first because the next line overwrites fromCurrencyCode.
                // applySelectedCurrencies then stores the swapped pair, recomputes both indexes
                // and converts again.
                String unitTemp = this.currencyCodes2[this.fromIndex];
                fromCurrencyCode = this.currencyCodes2[this.toIndex];
                toCurrencyCode = unitTemp;
                applySelectedCurrencies();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.et_to) {
            try {
                // Tapping the result field opens a dialog titled with the to-currency's code, name
                // and country. Its neutral button opens the picker as request 3 for the to side,
                // and its negative button shares the conversion.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(CurrencyActivity.this);
                builder.setTitle(this.currencyCodes2[this.toIndex] + " (" + this.currencyCodes[this.toIndex] + " - " + this.currencyCountries[this.toIndex] + " ) ");
                builder.setMessage(this.toValueInput.getText().toString());
                builder.setNeutralButton(getResources().getString(R.string.change_unit_text), (dialog, which) -> openCurrencyPicker(3, false));
                builder.setNegativeButton(getResources().getString(R.string.share_text), (dialog, which) -> shareResult(this));
                builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
                builder.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.et_from) {
            try {
                // The same dialog for the from field, except that the picker opens as request 2
                // with isFrom true.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(CurrencyActivity.this);
                builder.setTitle(this.currencyCodes2[this.fromIndex] + " (" + this.currencyCodes[this.fromIndex] + " - " + this.currencyCountries[this.fromIndex] + " ) ");
                builder.setMessage(this.fromValueInput.getText().toString());
                builder.setNeutralButton(getResources().getString(R.string.change_unit_text), (dialog, which) -> openCurrencyPicker(2, true));
                builder.setNegativeButton(getResources().getString(R.string.share_text), (dialog, which) -> shareResult(this));
                builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
                builder.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fromValueInput.setSelection(fromValueInput.getText().length());
        toValueInput.setSelection(toValueInput.getText().length());
    }

    /**
     * The order of steps matters: views are bound before anything touches them, preference files
     * are opened before they are read, intent extras are set before initPreferences reads them,
     * and rates and the currency arrays exist before the first conversion.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.form_currency);

            // From M onward the status bar takes the themed colour; on L it is black. Below L it
            // is left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(CurrencyActivity.this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(CurrencyActivity.this, R.color.black));
                }

            }

            bindViews();

            // Wipes the listed older preference files before this screen opens its own files.
            clearPreferences();
            loadPreferences();
            this.appPrefs = getSharedPreferences("decimalValuePrefsFile", 0);
            this.numberFormatPrefs = getSharedPreferences("numberFormatPrefsFile", 0);

            // The defaults are format choice 1 and three decimal places when settings have never
            // been saved.
            int format = this.numberFormatPrefs.getInt("number_format_choice", 1);
            int decimalPlaces = this.appPrefs.getInt("decimal_places_value", 3);
            this.decimalFormat = NumberFormatFactory.create(format, decimalPlaces);

            // Must come before initPreferences, which calls getString on intentExtras; with a null
            // bundle, that call would throw inside initPreferences and skip the rest of its setup.
            applyIntentExtras();
            initPreferences();
            try {
                // loadCurrencyData relies on currencyPrefs, which initPreferences opens, and
                // applySelectedCurrencies then resolves the pair and runs the first conversion.
                loadCurrencyData();
                applySelectedCurrencies();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            (new RatesLoader(this)).execute();
            // The current version's rates (kept 6 hours), which the favourites, the add form and
            // the currency widgets read; menuListener takes them when they come.
            CurrencyRatesUtil.requestRefresh(this, menuListener);

            bindClickListeners();

            try {
                // The activity itself is the purchases listener, so billing results arrive in
                // onPurchasesUpdated; pending one-time purchases are enabled as the client
                // requires.
                this.billingClient = BillingClient.newBuilder(this).setListener(this)
                        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
                this.billingClient.startConnection(this.purchaseListener);
            } catch (Exception e) {
                e.printStackTrace();
            }

            applyIconTintAndForeground();

            // Elite users see neither the upgrade dialog nor the consent flow.
            if (this.elitePrefs.getBoolean("is_dg_uc_elite", false)) {
                return;
            }

            // Offer the purchase dialog instead of the consent flow while it is enabled
            if (this.iabPrefs.getBoolean("show_currency_purchase_dialog_2187", true)) {
                // showGetProDialog stores show_currency_purchase_dialog_2187 as false, so the
                // dialog appears once, and on later launches control falls through to the consent
                // request.
                showGetProDialog();
                return;
            }
            try {
                Context context = this.getApplicationContext();
                // Falls back to the activity when no application context is available.
                if (context == null) {
                    context = this;
                }

                // Asks for the ads consent state and shows the consent form when one is required.
                UserMessagingPlatform.getConsentInformation(context).requestConsentInfoUpdate(this,
                        new ConsentRequestParameters.Builder().build(),
                        () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, error -> { }),
                        error -> { });
            } catch (Exception ex) {
                try {
                    ex.printStackTrace();
                } catch (Exception ex2) {
                    try {
                        ex2.printStackTrace();
                    } catch (Exception ex3) {
                        ex3.printStackTrace();
                        finish();
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure escaping setup closes the screen instead of leaving it half initialised.
            ex.printStackTrace();
            finish();
        }
    }

    /**
     * Keeps the menu so that updateFavouriteIcon can find the star, then sets the star for the
     * current pair.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_currency, menu);
        optionsMenu = menu;
        updateFavouriteIcon();
        return true;
    }

    /**
     * The checks below are separate ifs, not an else-if chain, but each id matches only one of
     * them, and super still runs at the end. The disclaimer is kept away from menuListener so that
     * this screen's own dialog handles it.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The current version's items (favourite, chart, gold and silver, alerts, custom
        // currencies) go to its menu handler; the disclaimer stays with this screen's own dialog.
        if (id != R.id.action_disclaimer && menuListener.onMenuItemClick(item)) {
            return true;
        }

        if (id == android.R.id.home) {
            // Hides the soft keyboard before leaving, if any view has focus.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocusedView = getCurrentFocus();

            if (currentFocusedView != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
            }

            // A screen opened from a shortcut starts HomeActivity before finishing; otherwise it
            // returns RESULT_OK to its caller.
            boolean isFromShortcut = getIntent().getBooleanExtra("is_from_shortcut", false);
            if (isFromShortcut) {
                Intent homeIntent = new Intent(CurrencyActivity.this, HomeActivity.class);
                startActivity(homeIntent);
                finish();
            } else {
                Intent resultIntent = new Intent();
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        }

        if (id == R.id.action_settings) {
            try {
                Intent intent = new Intent();
                intent.setClass(CurrencyActivity.this, SettingsActivity.class);
                // Request 11 is answered in onActivityResult, which rebuilds decimalFormat and
                // calcMode and converts again.
                startActivityForResult(intent, 11);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (id == R.id.action_search) {
            try {
                Intent intent = new Intent(CurrencyActivity.this, SearchUnitsHomeActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (id == R.id.action_batch) {
            this.openExchangeRateActivity();
        }
        if (id == R.id.action_download_exchange_rate) {
            // Only elite users reach the download; everyone else gets the purchase dialog, whose
            // proceed button starts the billing flow.
            if (this.elitePrefs.getBoolean("is_dg_uc_elite", false)) {
                this.downloadExchangeRates();
            } else {
                try {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(CurrencyActivity.this);
                    builder.setView(R.layout.dialog_pro_version_purchase);
                    builder.setPositiveButton(getResources().getString(R.string.common_proceed_text), (dialog, which) -> startPurchase(this));
                    builder.setNegativeButton(getResources().getString(R.string.common_cancel_text), null);
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (id == R.id.action_disclaimer) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(CurrencyActivity.this);
            builder.setTitle(getResources().getString(R.string.exchange_rate_text));
            String message = "Currency exchange rates may be delayed by few hours. Information is provided 'as is' and solely for informational purposes, not for trading purposes or advice. You should use it with cautious optimism.";
            builder.setMessage(message);
            builder.setNegativeButton(getResources().getString(R.string.common_go_back_text), null);
            builder.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 202 is the code used by downloadExchangeRates. A grant retries the download; a denial,
        // or an empty result from a cancelled request, shows the storage hint instead.
        if (requestCode == 202) {
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadExchangeRates();
                } else {
                    String message = getResources().getString(R.string.storage_permission_hint);
                    NumberInputParser.showToast(1, this.getApplicationContext(), message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds acknowledge parameters from the purchase token and sends them to the billing client.
     * A null token throws, and the catch below logs it, so that purchase stays unacknowledged.
     */
    public final void acknowledgePurchase(Purchase purchase) {
        try {
            Log.i("CurrencyActivity", "Acknowledging the verified Purchase..");
            String purchaseToken = purchase.getPurchaseToken();
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }

            AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchaseToken).build();

            BillingResponseListener puchaseListener = new BillingResponseListener(this);
            this.billingClient.acknowledgePurchase(acknowledgeParams, puchaseListener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Uses the same shortcut rule as the toolbar's home button.
     */
    @Override
    public final void onBackPressed(){
        if(getIntent().getBooleanExtra("is_from_shortcut",false)){
            Intent currencyIntent = new Intent();
            currencyIntent.setClass(CurrencyActivity.this, HomeActivity.class);
            startActivity(currencyIntent);
            finish();
        }else{
            Intent dataIntent=new Intent();
            setResult(RESULT_OK,dataIntent);
            finish();
        }
    }

    /**
     * Stores the from currency's code as base_currency_code in baseCurrencyPrefs, then starts
     * ExchangeRateActivity with the same extras this screen received. baseCurrencyPrefs must
     * already be open, or the catch swallows the failure and nothing starts.
     */
    public final void openExchangeRateActivity(){
        try {
            SharedPreferences.Editor baseCurrencyEditor = baseCurrencyPrefs.edit();
            baseCurrencyEditor.putString("base_currency_code", currencyCodes2[fromIndex]);
            baseCurrencyEditor.apply();
            Intent intent = new Intent();
            intent.setClass(CurrencyActivity.this, ExchangeRateActivity.class);
            intent.putExtras(intentExtras);
            startActivity(intent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    // Clears the stored currency preference files
    public final void clearPreferences(){
        try{
            // Clears each of these files on every launch. None of the dgUnitCurrencyFile2193,
            // dgUnitCurrencySelectFile2193 or dgExchangeRateFile2193 files that this screen reads
            // is in the list, so saved rates and the selected pair survive.
            SharedPreferences earlierVersion = getSharedPreferences("dgUnitCurrencyFile2148", 0);
            if(earlierVersion != null){
                earlierVersion.edit().clear().apply();
            }
            SharedPreferences earlierSelectVersion = getSharedPreferences("dgUnitCurrencySelectFile2148", 0);
            if(earlierSelectVersion != null){
                earlierSelectVersion.edit().clear().apply();
            }
            SharedPreferences earlierExchangeSelectVersion = getSharedPreferences("dgExchangeRateFile2148", 0);
            if(earlierExchangeSelectVersion != null){
                earlierExchangeSelectVersion.edit().clear().apply();
            }

            SharedPreferences earlierVersion2 = getSharedPreferences("dgUnitCurrencyFile2133", 0);
            if(earlierVersion2 != null){
                earlierVersion2.edit().clear().apply();
            }
            SharedPreferences earlierSelectVersion2 = getSharedPreferences("dgUnitCurrencySelectFile2133", 0);
            if(earlierSelectVersion2 != null){
                earlierSelectVersion2.edit().clear().apply();
            }
            SharedPreferences earlierVersion3 = getSharedPreferences("dgUnitCurrencyFile2130", 0);
            if(earlierVersion3 != null){
                earlierVersion3.edit().clear().apply();
            }
            SharedPreferences earlierSelectVersion3 = getSharedPreferences("dgUnitCurrencySelectFile2130", 0);
            if(earlierSelectVersion3 != null){
                earlierSelectVersion3.edit().clear().apply();
            }
            SharedPreferences savePrefs = getSharedPreferences("simpleUnitCurrencyConverterValueDetails", 0);
            if(savePrefs!=null){
                savePrefs.edit().clear().apply();
            }

            SharedPreferences currencyEditorOld = getSharedPreferences("unitConverterSelectCurrencyFileName", 0);
            if(currencyEditorOld!=null){
                currencyEditorOld.edit().clear().apply();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The first argument of each ClickDispatcher equals the digit in its key's id (rl_one gives 1,
     * rl_zero gives 0), whatever the field is called. The other keys get CurrencyButtonListener
     * with a number per key: backspace 3, clear all 2, swap 12, plus 4, minus 5, multiply 6,
     * divide 8, equals 9, dot 0.
     */
    public final void bindClickListeners() {
        // The digit keys go to the current version's keypad (ClickDispatcher kind 1), the other
        // keys and buttons to its CurrencyButtonListener; the amount fields keep their dialogs.
        fromCurrencyRow.setOnClickListener(new ClickDispatcher(1, 1, this));
        toCurrencyRow.setOnClickListener(new ClickDispatcher(2, 1, this));
        fromAmountRow.setOnClickListener(new ClickDispatcher(3, 1, this));
        fourButton.setOnClickListener(new ClickDispatcher(4, 1, this));
        fiveButton.setOnClickListener(new ClickDispatcher(5, 1, this));
        keypadRow.setOnClickListener(new ClickDispatcher(6, 1, this));
        ratesRow.setOnClickListener(new ClickDispatcher(7, 1, this));
        eightButton.setOnClickListener(new ClickDispatcher(8, 1, this));
        nineButton.setOnClickListener(new ClickDispatcher(9, 1, this));
        shareRow.setOnClickListener(new ClickDispatcher(0, 1, this));
        backSpaceButton.setOnClickListener(new CurrencyButtonListener(this, 3));

        // The copy-result container, the history row, the FAB and the two end icons also use
        // numbered CurrencyButtonListener cases: 13, 15, 16, 7 and 11.
        bannerContainer.setOnClickListener(new CurrencyButtonListener(this, 13));

        clearAllButton.setOnClickListener(new CurrencyButtonListener(this, 2));
        fromFlagButton.setOnClickListener(new CurrencyButtonListener(this, 12));
        plusButton.setOnClickListener(new CurrencyButtonListener(this, 4));
        clearRow.setOnClickListener(new CurrencyButtonListener(this, 5));
        copyRow.setOnClickListener(new CurrencyButtonListener(this, 6));
        divideButton.setOnClickListener(new CurrencyButtonListener(this, 8));
        findViewById(R.id.rl_equals).setOnClickListener(new CurrencyButtonListener(this, 9));
        findViewById(R.id.ll_history).setOnClickListener(new CurrencyButtonListener(this, 15));

        // input text view
        fromValueInput.setOnClickListener(this);
        // Only the two amount fields call back into this activity's onClick, which opens their
        // detail dialogs.
        toValueInput.setOnClickListener(this);

        dotButton.setOnClickListener(new CurrencyButtonListener(this, 0));

        // Returning true consumes the long press, so the swap click does not also fire.
        fromFlagButton.setOnLongClickListener(view -> showSwapHint());

        // A long press on backspace clicks clear all; the boolean from performClick becomes the
        // consumed flag.
        backSpaceButton.setOnLongClickListener(view -> clearAllButton.performClick());


        //floating action button click listener.
        calculatorFab.setOnClickListener(new CurrencyButtonListener(this, 16));

        fromInputLayout.setEndIconOnClickListener(new CurrencyButtonListener(this, 7));

        toInputLayout.setEndIconOnClickListener(new CurrencyButtonListener(this, 11));
    }
    /**
     * Saves the static pair to currencySelectPrefs, then resolves it to indexes. Example: "USD"
     * and "EUR" give the indexes of those codes in CODES. An unknown code gives -1, and the
     * helper-text line throws into the catch, leaving the old labels, flags and result on screen.
     */
    public final void applySelectedCurrencies(){
        try{
            SharedPreferences.Editor currencyEditor=currencySelectPrefs.edit();
            currencyEditor.putString("from_currency_code",fromCurrencyCode);
            currencyEditor.putString("to_currency_code",toCurrencyCode);
            currencyEditor.apply();
            fromIndex = Arrays.asList(currencyCodes2).indexOf(fromCurrencyCode);
            toIndex = Arrays.asList(currencyCodes2).indexOf(toCurrencyCode);

            fromInputLayout.setHelperText(currencyCodes[fromIndex] + " - " + currencyCountries[fromIndex] + " - " + currencyCodes2[fromIndex]);
            // set up currency names to and from
            toInputLayout.setHelperText(currencyCodes[toIndex] + " - " + currencyCountries[toIndex] + " - " + currencyCodes2[toIndex]);

            // FLAGS is indexed in parallel with the currency arrays, so each flag follows its
            // code.
            fromFlag.setImageResource(FLAGS[fromIndex]);
            toFlag.setImageResource(FLAGS[toIndex]);

            // The new pair takes effect immediately by converting the current amount.
            convertCurrency();

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each block has its own try, so a failed tint still lets the ripple foreground be applied.
     */
    public final void applyIconTintAndForeground(){
        // Tint the end icons
        try {
            fromInputLayout.setEndIconTintList(ContextCompat.getColorStateList(this,R.color.units_title_icon_tint));
            toInputLayout.setEndIconTintList(ContextCompat.getColorStateList(this,R.color.units_title_icon_tint));
        } catch (Exception e){
            e.printStackTrace();
        }
        /** Show ripple on TextInputEditText **/
        try {
            TypedValue outValue = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            // View.setForeground exists only from API 23, so older devices get no ripple.
            if (Build.VERSION.SDK_INT >= 23) {
                fromValueInput.setForeground(getDrawable(outValue.resourceId));
                toValueInput.setForeground(getDrawable(outValue.resourceId));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * integerFormat follows the default locale's digit glyphs, so the keys show native digits
     * where the locale uses them. The separator key changes only for comma locales; otherwise the
     * layout's own text stays.
     */
    public final void updateDigitLabels(){
        digit0Label.setText(integerFormat.format(0L));
        digit1Label.setText(integerFormat.format(1L));
        digit2Label.setText(integerFormat.format(2L));
        digit3Label.setText(integerFormat.format(3L));
        digit4Label.setText(integerFormat.format(4L));
        digit5Label.setText(integerFormat.format(5L));
        digit6Label.setText(integerFormat.format(6L));
        digit7Label.setText(integerFormat.format(7L));
        digit8Label.setText(integerFormat.format(8L));
        digit9Label.setText(integerFormat.format(9L));
        if(useCommaDecimal){
            decimalSeparatorLabel.setText(",");
        }
    }
    /**
     * Offers the upgrade with the pro-feature layout and then stores the flag as false, so
     * onCreate never shows it again.
     */
    public final void showGetProDialog() {
        try {
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(CurrencyActivity.this);
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.get_paid_version_text),
                    (dialog, which) -> startPurchase(this));
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_go_back_text),
                    null);
            View promptsView = this.getLayoutInflater().inflate(R.layout.dialog_download_pro_feature_promt, null);
            alertDialogBuilder.setView(promptsView);
            alertDialogBuilder.create();
            alertDialogBuilder.show();
            SharedPreferences.Editor editor = iabPrefs.edit();
            editor.putBoolean("show_currency_purchase_dialog_2187", false);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the download dialog: it fills the from currency's name, flag and last update time,
     * picks the output file, and wires the positive button to saveRatesFile. The file name is
     * fixed when the dialog opens, not when the user confirms.
     */
    public final void showDownloadDialog() {
        try {
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(CurrencyActivity.this);
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.download_text),
                    (dialog, which) -> saveRatesFile());
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_go_back_text),
                    null);
            LayoutInflater layoutInflater = (LayoutInflater)
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View promptsView = layoutInflater.inflate(R.layout.dialog_download_currency_rate, null);
            alertDialogBuilder.setView(promptsView);
            alertDialogBuilder.create();
            lastUpdateText = promptsView.findViewById(R.id.tv_currency_last_update);
            currencyNameText = promptsView.findViewById(R.id.tv_currency_name);
            filePathText = promptsView.findViewById(R.id.tv_file_path);
            countryFlagImage = promptsView.findViewById(R.id.iv_country_flag);
            shareButton = promptsView.findViewById(R.id.bt_view_exchange_rate);
            currencyNameText.setText(currencyCodes[fromIndex] + " " + currencyCountries[fromIndex] + " - " + currencyCodes2[fromIndex]);
            countryFlagImage.setImageResource(FLAGS[fromIndex]);
            String lastUpdate = formatTimestamp(lastUpdateTime);
            String LastUpdateLabel = getResources().getString(R.string.last_update_text);
            lastUpdateText.setText(LastUpdateLabel + " : " + lastUpdate);
            try {
                File sdDir;
                // External storage, when mounted, gives the app's own Downloads directory;
                // otherwise a Downloads folder under internal files is created as needed.
                if (Environment.MEDIA_MOUNTED.equals(Environment
                        .getExternalStorageState())) {
                    sdDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                } else {
                    sdDir = new File(getFilesDir()
                            + "/" + Environment.DIRECTORY_DOWNLOADS);
                }
                if (!sdDir.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    sdDir.mkdirs();
                }
                // The name embeds the current time through the platform DateFormat pattern, so
                // each opening of the dialog names a new file.
                cacheFile = new File(sdDir, "currency_rates_" + DateFormat.format("MM-dd-yyyyy-h-mmss",
                        System.currentTimeMillis()).toString() + ".txt");
                String pathLabel = this.getResources().getString(R.string.path_text);
                filePathText.setText(pathLabel +
                        " : " + cacheFile.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The dialog's view button leads to ExchangeRateActivity for the from currency rather
            // than to the file.
            shareButton.setOnClickListener(view -> openExchangeRateActivity());
            alertDialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The snackbar stays until dismissed; its action text is recoloured through the inner
     * SnackbarContentLayout, and the action opens the written file. backSpaceButton only serves as
     * the anchor view.
     */
    public final void showDownloadSuccessSnackbar(File filePathName) {
        try {
            int green = getResources().getColor(R.color.white);
            Snackbar snackbar = Snackbar
                    .make(backSpaceButton, getResources().getString(R.string.download_success_text), Snackbar.LENGTH_INDEFINITE);
            SnackbarContentLayout
                    contentLayout = (SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0);
            contentLayout.getActionView().setTextColor(green);
            snackbar.setAction(getResources().getString(R.string.open_text), view -> openDownloadedFile(filePathName));
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The pending notice is skipped once the success dialog has been shown, so a completed
     * purchase is not followed by a pending one.
     */
    public final void showPendingPurchaseDialog() {
        try {
            boolean successDialogShowed=iabPrefs.getBoolean("is_success_dialog_showed",false);
            if(!successDialogShowed) {
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(CurrencyActivity.this);
                alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_go_back_text),
                        null);
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View promptsView = layoutInflater.inflate(R.layout.dialog_pending_purchase_prompt, null);
                alertDialogBuilder.setView(promptsView);
                alertDialogBuilder.create().show();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Shows the success dialog at most once, because is_success_dialog_showed is set right after
     * it appears.
     */
    public final void showPurchaseSuccessDialog(){
        try{
            boolean successDialogShowed=iabPrefs.getBoolean("is_success_dialog_showed",false);
            if(!successDialogShowed) {
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(CurrencyActivity.this);
                alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_go_back_text),
                        null);
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View promptsView = layoutInflater.inflate(R.layout.dialog_purchase_success, null);
                alertDialogBuilder.setView(promptsView);
                alertDialogBuilder.create().show();
                SharedPreferences.Editor edt = iabPrefs.edit();
                edt.putBoolean("is_success_dialog_showed",true);
                edt.apply();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The null check covers loadPreferences having failed before elitePrefs was assigned; in that
     * case the status is not saved.
     */
    public final void saveEliteStatus(boolean status){
        try{
            if(elitePrefs != null){
                SharedPreferences.Editor elitePrefsEditor = elitePrefs.edit();
                elitePrefsEditor.putBoolean("is_dg_uc_elite", status);
                elitePrefsEditor.apply();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Verifies the signature of each updated purchase and hands
     * verified ones on for handling
     **/
    @Override
    public final void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        // A purchase is handled only if DialogUtil.verifySignature accepts its JSON and signature
        // and its products include the remove-ads id. Any other purchase in the list gets the
        // cannot-verify toast, and a verification exception counts as unverified.
        try {

            Log.i("CurrencyActivity", "Call to On Purchase Updated");
            Log.i("CurrencyActivity", "Got a Purchase Response.. Starting the purchase verification process..");

            int responseCode = billingResult.getResponseCode();


            if (responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                for (Purchase purchase : list) {
                    String base64EncodedPublicKey1 = purchase.getOriginalJson();
                    String base64EncodedPublicKey2 = purchase.getSignature();
                    boolean verified = false;
                    try {
                        verified = DialogUtil.verifySignature(base64EncodedPublicKey1, base64EncodedPublicKey2);
                    } catch (Exception e) {
                        Log.e("CurrencyActivity", "Issue occurred while trying to validate a purchase: " + e);
                    }
                    boolean validPurchase = verified;

                    if (validPurchase && purchase.getProducts().contains("com.torlarex.unitconverter_remove_ads")) {
                        Log.i("CurrencyActivity", "Signature of the Purchase is verified.. Proceeding to handle Purchase");
                        handlePurchase(purchase);
                        continue;
                    }
                    NumberInputParser.showToast(1, getApplicationContext(), getResources().getString(R.string.cannot_verify_purchase));
                    Log.i("CurrencyActivity", "Signature of the Purchase cannot be verified.. Ignoring this Purchase..");
                }


            } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                NumberInputParser.showToast(1, getApplicationContext(), getResources().getString(R.string.purchase_cancelled_user));
            } else {
                // Every response other than OK or USER_CANCELED shows the same cancellation toast,
                // and an OK response with a null list shows nothing.
                NumberInputParser.showToast(1, getApplicationContext(), getResources().getString(R.string.purchase_cancelled_user));
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Request 1 is the calculator, 2 and 3 the currency picker for the from and to side, 11
     * settings and 12 the premium welcome. Each case acts only on RESULT_OK.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    InputMethodManager imm =
                            (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    View view = getCurrentFocus();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    try {
                        // A missing intent or result makes the next lines throw, and the catch
                        // resets the amount to 1. A result such as "12.5" is shown as "12,5" in
                        // comma locales but stays "12.5" in the raw fields.
                        String convertedAmount = data.getStringExtra("calculator_result");
                        CalculatorUtils.currentValue = convertedAmount;
                        if(useCommaDecimal){
                            String amtValue = convertedAmount.replace(".",",");
                            fromValueInput.setText(amtValue);
                        }else {
                            fromValueInput.setText(convertedAmount);
                        }
                        fromValueHidden.setText(convertedAmount);
                    }catch(Exception e) {
                        fromValueInput.setText(integerFormat.format(1L));
                        CalculatorUtils.currentValue = "1";
                        fromValueHidden.setText("1");
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    try{
                        // Request 2 defaults from_flag to true and request 3 to false, so a result
                        // without the flag still updates the side the picker was opened for.
                        boolean returnFlag = data.getBooleanExtra("from_flag",true);
                        String returnCurrencyCode = data.getStringExtra("currency_code_value");

                        if(returnFlag){
                            // FROM Currency
                            fromCurrencyCode = returnCurrencyCode;
                        }else{
                            // TO Currency
                            toCurrencyCode = returnCurrencyCode;
                        }
                        applySelectedCurrencies();
                    } catch(Exception e){e.printStackTrace();}
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    try{
                        boolean returnFlag = data.getBooleanExtra("from_flag",false);
                        String returnCurrencyCode = data.getStringExtra("currency_code_value");

                        if(returnFlag){
                            // FROM Currency
                            fromCurrencyCode = returnCurrencyCode;
                        }else{
                            // TO Currency
                            toCurrencyCode = returnCurrencyCode;
                        }
                        applySelectedCurrencies();
                    } catch(Exception e){e.printStackTrace();}
                }
                break;
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Rebuilds the formatter from the settings files and converts again so the
                        // new decimal places show at once.
                        decimalFormat = NumberFormatFactory.create(
                                numberFormatPrefs.getInt("number_format_choice", 1),
                                appPrefs.getInt("decimal_places_value", 3));
                        calcMode = calcModePrefs.getInt("calc_mode_choice",0);
                        convertCurrency();
                    }catch(Exception e){e.printStackTrace();}
                }
                break;
            case 12:
                if (resultCode == Activity.RESULT_OK) {
                    MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(CurrencyActivity.this);
                    alertDialogBuilder.setTitle(getResources().getString(R.string.congratulations_text));
                    alertDialogBuilder.setMessage(getResources().getString(R.string.premium_user_welcome_text));
                    alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_go_back_text),
                            null);
                    alertDialogBuilder.show();
                }
                break;
        }
    }


    /**
     * Downloads the latest currency rates and stores them in the currency prefs file.
     */
    public static void fetchCurrencyRates(CurrencyActivity activity) {
        // Downloads the rates JSON and stores it in currencyPrefs. The primary URL comes from the
        // uc.url.rates.legacy system property or its default, and the secondary from
        // uc.url.rates.legacy2 when the first gives no 200 or throws. Every path ends by calling
        // loadCurrencyData or onRatesUnavailable, and the method sleeps 1250 ms at the end.
        String inputLine;
        BufferedReader in = null;
        HttpURLConnection urlConnection = null;
        boolean flag;

        try {
            try {
                URL url = new URL(System.getProperty("uc.url.rates.legacy", "https://firebasestorage.googleapis.com/v0/b/currency-updater.appspot.com/o/currency_rates.json?alt=media"));
                urlConnection = (HttpURLConnection) url.openConnection();
                // fall back to the second URL if the first one does not answer with 200
                boolean useFallback;
                try {
                    useFallback = urlConnection == null || urlConnection.getResponseCode() != 200;
                } catch (Exception e) {
                    useFallback = true;
                }

                if (useFallback) {
                    Log.i("CurrencyActivity", "Trying to connect to secondary currency URL");
                    url = new URL(System.getProperty("uc.url.rates.legacy2", "https://firebasestorage.googleapis.com/v0/b/currency-updater-primary.appspot.com/o/currency_rates.json?alt=media"));
                    urlConnection.disconnect();
                    urlConnection = (HttpURLConnection) url.openConnection();
                }
                if (urlConnection.getResponseCode() == 200) {
                    in = new BufferedReader(
                            new InputStreamReader(urlConnection.getInputStream()));

                    StringBuilder text = new StringBuilder();
                    String line;
                    while ((line = in.readLine()) != null) {
                        // Lines are trimmed and joined without separators, which keeps a JSON
                        // document intact.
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
                // The connection and the reader are released whether reading succeeded or not; an
                // exception from closing reaches the outer catch, which falls back to
                // loadCurrencyData.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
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
                    // The body is stored as text with the fetch time, then parsed by
                    // loadCurrencyData, which takes its timestamp from the JSON's own
                    // LAST_UPDATED.
                    SharedPreferences.Editor editor = activity.currencyPrefs.edit();
                    editor.putString("currency_json_data_key", inputLine);
                    editor.putLong("currency_shared_pref_data_last_update",
                            System.currentTimeMillis());
                    editor.apply();
                    activity.ratesAvailable = true;
                    activity.loadCurrencyData();
                } else {
                    // A 200 response with an empty body switches to the ExchangeRates rates
                    // directly.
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

    /**
     * Static and takes the activity, so dialog lambdas can call it. It needs productDetails from
     * an earlier product query; the billing result arrives in onPurchasesUpdated.
     */
    public static void startPurchase(CurrencyActivity activity) {

        try {
            if (activity.productDetails != null) {
                Log.i("CurrencyActivity", "User has initiated a Purchase : " + activity.productDetails.getProductId() + " of Premium Content");

                //set parameters
                BillingFlowParams.ProductDetailsParams.Builder productList = BillingFlowParams.ProductDetailsParams.newBuilder();
                productList.setProductDetails(activity.productDetails);

                BillingFlowParams.Builder productParams = BillingFlowParams.newBuilder();
                productParams.setProductDetailsParamsList(new ArrayList<>(List.of(productList.build())));
                BillingFlowParams flowParams = productParams.build();

                //start purchase
                activity.billingClient.launchBillingFlow(activity, flowParams);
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

    /**
     * Builds text like "1 USD (name - country) = 0.925 EUR (name - country)" from the displayed
     * fields and the index arrays, adds a source line with the store link, and sends it through a
     * chooser. Indexes of -1 would throw here, since this method has no catch.
     */
    public static void shareResult(CurrencyActivity activity) {

        String shareText;

        shareText = activity.fromValueInput.getText().toString();

        shareText = new StringBuilder().append(shareText).append(" ").append(activity.currencyCodes2[activity.fromIndex]).append(" (").append(activity.currencyCodes[activity.fromIndex]).append(" - ").append(activity.currencyCountries[activity.fromIndex]).append(") = ").toString();

        shareText = new StringBuilder(shareText).append(activity.toValueInput.getText().toString()).append(" ").toString();

        shareText = new StringBuilder(shareText).append(activity.currencyCodes2[activity.toIndex]).append(" (").append(activity.currencyCodes[activity.toIndex]).append(" - ").append(activity.currencyCountries[activity.toIndex]).append(")").toString();

        //app source
        shareText = shareText + "\n\n----source----";
        shareText = shareText + "\n\nhttps://play.google.com/store/apps/details?id=com.torlarex.unitconverter";


        //share text
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        activity.startActivity(Intent.createChooser(sendIntent, activity.getResources().getString(R.string.share_result_text)));
    }

    /**
     * Queries one in-app product, the same remove-ads id that onPurchasesUpdated checks; the
     * answer goes to a new BillingResponseListener.
     */
    public static void queryRemoveAdsProduct(CurrencyActivity activity) {

        try {
            QueryProductDetailsParams.Builder queryProductDetailsParams = QueryProductDetailsParams.newBuilder();
            QueryProductDetailsParams.Product.Builder product = QueryProductDetailsParams.Product.newBuilder();
            product.setProductId("com.torlarex.unitconverter_remove_ads");
            product.setProductType("inapp");
            queryProductDetailsParams.setProductList(List.of(product.build()));
            QueryProductDetailsParams params = queryProductDetailsParams.build();
            activity.billingClient.queryProductDetailsAsync(params, new BillingResponseListener(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses one of three paths: the same index copies the amount, null ratesJson with loaded
     * ExchangeRates converts through them, and otherwise the ratesJson row is used. Example: a USD
     * row "1.0,0.925,..." with EUR at index 1 gives 0.925, so an amount of 2 shows "1.850". Any
     * failure, including a short row, shows a formatted zero.
     */
    public final void convertCurrency() {

        try {
            Double rateValue;
            Double valueToCalculate;

            // Reads the raw hidden value, not the displayed text, so comma display and locale
            // digits do not affect parsing; inputText is kept in step with it.
            inputText = fromValueHidden.getText().toString();
            valueToCalculate = NumberInputParser.parseValue(inputText);
            if (fromIndex == toIndex) {
                toValueInput.setText(decimalFormat.format(valueToCalculate));
            } else if (ratesJson == null && exchangeRates != null) {
                // Without the older feed's rates, the current version's cached or bundled rates
                // convert.
                toValueInput.setText(decimalFormat.format(exchangeRates.convert(currencyCodes2[fromIndex], currencyCodes2[toIndex], valueToCalculate)));
            } else {
                String currencyRateStr = ((String) ratesJson.get(currencyCodes2[fromIndex])).split(",")[toIndex];
                currencyRateStr = currencyRateStr.trim();
                rateValue = NumberInputParser.parseValue(currencyRateStr);
                rateValue = valueToCalculate * rateValue;
                toValueInput.setText(decimalFormat.format(rateValue));
                String time = formatTimestamp(lastUpdateTime);
                // Only the ratesJson path updates the rate-and-time line; the other two leave it
                // as it was.
                exchangeRateTimeText.setText(getResources().getString(R.string.exchange_rate_text) + " : " + currencyRateStr + " on " + time);
            }
        } catch (Exception e) {
            toValueInput.setText(decimalFormat.format(0.0));
            e.printStackTrace();
        }
    }

    /**
     * Uses the same text layout as shareResult, but with a different source heading, and copies it
     * with a confirmation string instead of sharing.
     */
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

    /**
     * Formats epoch milliseconds with the full month name in the default locale and a 12-hour
     * clock with AM/PM marker, for example day-month-year followed by hh:mm:ss and the marker.
     */
    public final String formatTimestamp(Long timestamp) {

        java.text.DateFormat formatter = new SimpleDateFormat("dd-MMMM-yyyy hh:mm:ss a", Locale.getDefault());
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(timestamp);
        return formatter.format(calendar.getTime());
    }

    /**
     * Only looks views up; no listeners or text are set here. The three local layout and title
     * lookups are not stored in fields.
     */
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
        this.bannerContainer = this.findViewById(R.id.ll_copy_result);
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

    /**
     * Only PURCHASED grants the elite status and the success dialog, acknowledging first when
     * needed; PENDING only shows the notice, and any other state does nothing.
     */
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
                // premiumUser marks this instance, while saveEliteStatus persists the flag that
                // onCreate and the download action check.
                premiumUser = true;

                //Save Elite Status in app
                saveEliteStatus(true);
                showPurchaseSuccessDialog();
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                Log.i("CurrencyActivity", "Made a Purchase, But Payment status is Pending");
                showPendingPurchaseDialog();
            }
        } catch (Exception e) {
            Log.i("CurrencyActivity", "Exception while trying to handle a new purchase");
            e.printStackTrace();
        }
    }

    /**
     * Sets up locale and network flags, opens the two preference files for this screen, fills the
     * currency arrays and input fields, configures the toolbar, and then chooses the pair. A later
     * source overrides an earlier one: saved prefs, then code extras, then favourite indexes.
     */
    public final void initPreferences() {

        try {

            //check whether a comma is used as the decimal separator
            useCommaDecimal = CalculatorUtils.usesCommaDecimal();

            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            try {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // The network check counts only a connected active network; any failure in it
                // counts as offline.
                isNetworkAvailable = networkInfo != null && networkInfo.isConnected();
            } catch (Exception e) {
                isNetworkAvailable = false;
            }

            //load currency data from shared prefs file
            currencyPrefs = getSharedPreferences("dgUnitCurrencyFile2193", Context.MODE_PRIVATE);

            //Currency Select Pref
            currencySelectPrefs = getSharedPreferences("dgUnitCurrencySelectFile2193", Context.MODE_PRIVATE);

            currencyCodes = CurrencyData.NAMES;
            currencyCodes2 = CurrencyData.CODES;
            currencyCountries = CurrencyData.COUNTRIES;

            // TYPE_NULL keeps the soft keyboard away, so the amount only changes through the
            // on-screen keypad.
            fromValueInput.setInputType(InputType.TYPE_NULL);
            toValueInput.setInputType(InputType.TYPE_NULL);
            fromValueInput.setText(integerFormat.format(1L));
            CalculatorUtils.currentValue = "1";
            fromValueHidden.setText("1");
            // The watcher is attached after "1" is written, so that first value does not trigger
            // it.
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

            // The widget, the shortcut and a favourite name the pair by code.
            fromCurrencyCode = intentExtras.getString("extra_from_code", fromCurrencyCode);
            toCurrencyCode = intentExtras.getString("extra_to_code", toCurrencyCode);

            //process bundle intent
            Boolean isFavUnit = intentExtras.getBoolean("is_fav_unit", false);

            if (isFavUnit) {
                try {
                    // Favourite extras give positions in CODES; a bad position throws and resets
                    // the pair to USD and EUR.
                    fromCurrencyCode = currencyCodes2[intentExtras.getInt("from_unit_number")];
                    toCurrencyCode = currencyCodes2[intentExtras.getInt("to_unit_number")];
                } catch (Exception e) {
                    fromCurrencyCode = "USD";
                    toCurrencyCode = "EUR";
                }

                try {
                    String fromValue;
                    fromValue = intentExtras.getString("default_fav_from_unit_value");
                    // The favourite amount goes raw into currentValue and the hidden field and is
                    // shown with a comma where the locale uses one; a missing value throws and
                    // falls back to 1.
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

    /**
     * Opens the elite, display, base-currency and billing preference files and reads the
     * calculator mode; these must exist before onCreate checks the elite and dialog flags.
     */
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

    /**
     * Replaces a null extras bundle with an empty one, so later getString and getInt calls return
     * their defaults. Without extras the icon uses position 4 and categoryColors[4].
     */
    public final void applyIntentExtras() {
        try {
            intentExtras = getIntent().getExtras();
            // Started without extras (the app shortcut), the screen reads and passes on none.
            if (intentExtras == null) {
                intentExtras = new Bundle();
            }

            //set fab color
            calculatorFab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.common_accent_color)));

            //set image
            // Opened without extras (shortcut, widget, favourite), it takes the currency category's own.
            this.unitPosition = intentExtras.getInt("unit_position", 4);
            //set colors
            ViewCompat.setBackgroundTintList(currencyIconCard, ContextCompat.getColorStateList(this, intentExtras.getInt("unit_primary_color", ListCallback.categoryColors[4])));
            // unitPosition indexes UNIT_ICONS directly, so a value outside that array throws into
            // the catch and leaves the layout's icon.
            currencyIcon.setImageResource(ListCallback.UNIT_ICONS[this.unitPosition]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the stored JSON into ratesJson and takes LAST_UPDATED as the time, using now when it
     * is absent or unparsable. Without stored data, or when parsing fails, onRatesUnavailable
     * runs. Because ratesJson is assigned before LAST_UPDATED is read, an object lacking that key
     * stays in ratesJson while onRatesUnavailable also runs.
     */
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

                // A zero timestamp, from parse failure or a stored 0, becomes the current time, so
                // the displayed time never falls back to the epoch.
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

    /**
     * No rates from the older feed, fetched or cached: the current version's cached rates, or the
     * bundled offline ones, stand in; convertCurrency reads them while ratesJson is null.
     */
    public final void onRatesUnavailable() {
        // The ExchangeRates timestamp replaces lastUpdateTime, so the download dialog shows the
        // age of these rates.
        ratesAvailable = false;
        exchangeRates = CurrencyRatesUtil.loadRates(this);
        lastUpdateTime = exchangeRates.timestamp;
    }

    /**
     * The download-rates action: below Android 10 writing the file needs the storage permission
     * (request 202, answered in onRequestPermissionsResult); then the download dialog shows.
     */
    public final void downloadExchangeRates() {
        // From Android 10 onward the permission check is skipped and the dialog opens directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 202);
            return;
        }
        showDownloadDialog();
    }

    /**
     * Writes one line per currency, 1 from-currency = rate, to cacheFile (named in the download
     * dialog), then offers to open it.
     */
    public final void saveRatesFile() {
        // A header with the base currency and update time is followed by one line per code, in
        // currencyCodes2 order. Example: "1 USD = 0.925 EUR (name)". Rates come from the ratesJson
        // row when it exists, which must have an entry for every code, or else from ExchangeRates
        // converting 1 unit.
        try {
            StringBuilder text = new StringBuilder();
            text.append(getResources().getString(R.string.exchange_rate_text)).append(" : ")
                    .append(currencyCodes2[fromIndex]).append(" - ").append(currencyCodes[fromIndex]).append("\n")
                    .append(getResources().getString(R.string.last_update_text)).append(" : ")
                    .append(formatTimestamp(lastUpdateTime)).append("\n\n");
            String[] row = ratesJson == null ? null : ((String) ratesJson.get(currencyCodes2[fromIndex])).split(",");
            for (int i = 0; i < currencyCodes2.length; i++) {
                double rate = row != null ? NumberInputParser.parseValue(row[i].trim())
                        : exchangeRates.convert(currencyCodes2[fromIndex], currencyCodes2[i], 1.0);
                text.append("1 ").append(currencyCodes2[fromIndex]).append(" = ").append(decimalFormat.format(rate))
                        .append(" ").append(currencyCodes2[i]).append(" (").append(currencyCodes[i]).append(")\n");
            }
            // try-with-resources closes the writer before the snackbar offers to open the file.
            try (FileWriter writer = new FileWriter(cacheFile)) {
                writer.write(text.toString());
            }
            showDownloadSuccessSnackbar(cacheFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Opens a downloaded rates file through the app's FileProvider. */
    public final void openDownloadedFile(File file) {
        // The authority is the package name plus ".fileprovider", which must match the provider
        // the app declares. The read grant lets the viewer app open the content URI.
        try {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent viewIntent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "text/plain")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(viewIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The currency list for the from (request 2) or the to currency (request 3); it returns
     * currency_code_value and from_flag to onActivityResult.
     */
    public final void openCurrencyPicker(int requestCode, boolean isFrom) {
        // The picker receives is_from_flag; onActivityResult reads its answer under from_flag and
        // currency_code_value.
        Intent intent = new Intent(this, CurrencySelectActivity.class);
        intent.putExtra("is_from_flag", isFrom);
        startActivityForResult(intent, requestCode);
    }

    /** The calculator button: the calculator returns its result to request 1. */
    public final void openCalculator(int arithmetic) {
        // Does the same as the operator keys in onClick: forwards extras, the operation number and
        // the parsed raw amount, with the result returning to request 1.
        Intent intent = new Intent(this, CalculatorActivity.class);
        intent.putExtras(intentExtras);
        intent.putExtra("value_from_arithmetic", arithmetic);
        intent.putExtra("unit_from_value", NumberInputParser.parseValue(fromValueHidden.getText().toString()));
        startActivityForResult(intent, 1);
    }

    /**
     * Returns true so the long press is consumed and no click follows.
     */
    public final boolean showSwapHint() {
        NumberInputParser.showToast(0, this, getResources().getString(R.string.swap_units_hint));
        return true;
    }

    /** Shows inputText in the amount field; the hidden copy starts the conversion. */
    public final void updateDisplay() {
        // currentValue is set first so CalculatorUtils sees the same raw amount; the hidden field
        // is written last, after the visible one.
        CalculatorUtils.currentValue = inputText;
        fromValueInput.setText(useCommaDecimal ? inputText.replace(".", ",") : inputText);
        fromValueHidden.setText(inputText);
    }

    /** Takes the codes of fromIndex and toIndex as the selected pair. */
    public final void updateCurrencies() {
        // Codes are taken from the current indexes, and applySelectedCurrencies then saves them
        // and derives the same indexes again before converting.
        fromCurrencyCode = currencyCodes2[fromIndex];
        toCurrencyCode = currencyCodes2[toIndex];
        applySelectedCurrencies();
    }

    /**
     * An operator key: a pending operation is first applied to what was typed, which becomes the
     * left operand of op.
     */
    public final void onOperator(char op) {
        // Trace: with "5" typed and '+' pressed and nothing pending, accumulator becomes 5. Then
        // with "3" typed and '*' pressed, accumulator becomes 8 and inputText "8" is shown. The
        // new operator waits, and replaceInput makes the next digit start a new operand.
        double value = parseInput(inputText);
        accumulator = pendingOperator != 0 ? applyOperator(accumulator, pendingOperator, value) : value;
        if (pendingOperator != 0) {
            inputText = formatter.format(accumulator);
            updateDisplay();
        }
        pendingOperator = op;
        replaceInput = true;
    }

    /**
     * Any char other than '+', '-' or '*' divides, and division by zero gives 0 rather than
     * infinity, so 7 / 0 yields 0.
     */
    public static double applyOperator(double left, char op, double right) {
        switch (op) {
            case '+':
                return left + right;
            case '-':
                return left - right;
            case '*':
                return left * right;
            default:
                return right == 0.0 ? 0.0 : left / right;
        }
    }

    /**
     * Accepts only Java double syntax with a dot; text such as "2,5" or "" returns 0.0 instead of
     * throwing.
     */
    public static double parseInput(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /** The conversion as one line, e.g. "1 USD = 0.925 EUR". */
    public final String getResultText() {
        // Uses the static codes and the displayed texts, so the amounts appear as shown, with
        // locale digits and comma.
        return fromValueInput.getText() + " " + fromCurrencyCode + " = " + toValueInput.getText() + " " + toCurrencyCode;
    }

    /** The favourite star of the menu shows whether this pair is a favourite. */
    public final void updateFavouriteIcon() {
        // The favourite key is the two codes joined by a colon, such as "USD:EUR"; nothing happens
        // before the menu exists or when it has no star item.
        MenuItem item = optionsMenu == null ? null : optionsMenu.findItem(R.id.action_favorite);
        if (item != null) {
            item.setIcon(NumberWords.isFavourite(this, fromCurrencyCode + ":" + toCurrencyCode)
                    ? R.drawable.ic_star : R.drawable.ic_star_border);
        }
    }
}
