package com.torlarex.unitconverter.currency;

import unnamed.DialogUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import listeners.ListCallback;

import com.android.billingclient.api.Purchase;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.home.HomeActivity;
import com.torlarex.unitconverter.search.SearchUnitsHomeActivity;
import com.torlarex.unitconverter.settings.SettingsActivity;
import com.torlarex.unitconverter.tools.calculator.ToolsCalculatorActivity;
import com.google.android.material.textfield.TextInputEditText;
import unnamed.ContextHost;
import billing.AcknowledgeParams;
import billing.BillingCallback;
import billing.BillingClientWrapper;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import currencysupport.CurrencyData;
import currencysupport.DialogClickListener;
import currencysupport.PurchaseListener;
import currencysupport.TimeZoneLoader;
import unnamed.NumberInputParser;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import unnamed.CalculatorUtils;
import ads.AdsHelper;
import androidx.core.content.ContextCompat;
import formatting.NumberFormatter;
import config.AdsConfig;
import consent.ConsentCallback;

public class CurrencyActivity extends ContextHost
        implements View.OnClickListener,
                   CurrencyData,
                   ListCallback,
                   BillingCallback {
    /**
     * These are static, so the chosen pair is shared by every instance of this activity. It also
     * outlives a single screen. The defaults are USD to EUR.
     */
    public static String fromCurrencyCode = "USD";
    public static String toCurrencyCode   = "EUR";
    public boolean                  useCommaDecimal = false;
    /**
     * Formats each digit key as a whole number with no grouping or decimals, e.g. 7L gives "7".
     */
    public final DecimalFormat        integerFormat   = new DecimalFormat("0");
    public TextInputEditText    fromValueInput;
    public TextInputEditText    toValueInput;
    public TextView             fromValueHidden;
    /**
     * This is only a placeholder with three decimals. onCreate replaces it with one built from the
     * saved format choice and decimal places.
     */
    public DecimalFormat        decimalFormat   = new DecimalFormat("0.000");
    public String[]             currencyCodes;
    public String[]             currencyCountries;
    public String[]             currencyCodes2;
    public AdsHelper            adsHelper;
    public RelativeLayout       plusButton;
    public BillingClientWrapper billingClient;
    public final PurchaseListener purchaseListener = new PurchaseListener(this);
    /**
     * The defaults 0 and 1 keep the from and to slots on different entries. Both must stay valid
     * indices into currencyCodes, currencyCodes2 and currencyCountries.
     */
    public     int               fromIndex = 0;
    public     int               toIndex   = 1;
    public     SharedPreferences appPrefs;
    public     SharedPreferences numberFormatPrefs;
    public     Bundle            intentExtras;
    public     SharedPreferences elitePrefs;
    public     SharedPreferences iabPrefs;

    @Override
    public void onClick(View view) {
        TextInputEditText fromValueInput  = this.fromValueInput;
        TextInputEditText toValueInput    = this.toValueInput;

        NumberFormat integerFormat = this.integerFormat;
        if (view.getId() == R.id.rl_zero) {
            try {
                this.fromValueInput.setText(
                        CalculatorUtils.appendInput(this.fromValueInput.getText().toString(), integerFormat.format(0L), "0", false));
                // appendKey leaves the raw value in CalculatorUtils.currentValue. The hidden view
                // is read only after that call so it mirrors the same state. Conversion and the
                // arithmetic keys read this hidden view, not the formatted text.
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
                // Clear-all resets the visible text, the shared currentValue and the hidden view
                // together. Resetting only one would leave the next appendKey working from a stale
                // value.
                this.fromValueInput.setText(integerFormat.format(0L));
                CalculatorUtils.currentValue = "0";
                this.fromValueHidden.setText("0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.ll_copy_result) {
            try {
                copyResult();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_plus) {
            try {
                Intent intent3 = new Intent();
                intent3.setClass(CurrencyActivity.this, ToolsCalculatorActivity.class);
                intent3.putExtras(this.intentExtras);
                // Each operator key opens the calculator with its own code: plus 1, minus 2,
                // multiply 3, divide 4. All use request code 1. The current raw value is passed as
                // the start value.
                intent3.putExtra("value_from_arithmetic", 1);
                intent3.putExtra("unit_from_value", NumberInputParser.parseValue(this.fromValueHidden.getText().toString()));
                startActivityForResult(intent3, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_minus) {
            try {
                Intent intent4 = new Intent();
                intent4.setClass(CurrencyActivity.this, ToolsCalculatorActivity.class);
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
                intent5.setClass(CurrencyActivity.this, ToolsCalculatorActivity.class);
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
                intent6.setClass(CurrencyActivity.this, ToolsCalculatorActivity.class);
                intent6.putExtras(this.intentExtras);
                intent6.putExtra("value_from_arithmetic", 4);
                intent6.putExtra("unit_from_value", NumberInputParser.parseValue(this.fromValueHidden.getText().toString()));
                startActivityForResult(intent6, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.iv_swap_units) {
            try {
                // The from code is saved first because fromCurrencyCode is overwritten on the next
                // line. The indices are not changed here; applySelectedCurrencies works from the
                // two static codes.
                String unitTemp = this.currencyCodes2[this.fromIndex];
                fromCurrencyCode = this.currencyCodes2[this.toIndex];
                toCurrencyCode = unitTemp;
                applySelectedCurrencies();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.et_to) {
            try {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(CurrencyActivity.this);
                // The title is built from the same index in three arrays, e.g. "EUR (code -
                // country ) ". An index out of range in any of them throws, and the catch drops
                // the dialog.
                builder.setTitle(this.currencyCodes2[this.toIndex] + " (" + this.currencyCodes[this.toIndex] + " - " + this.currencyCountries[this.toIndex] + " ) ");
                builder.setMessage(this.toValueInput.getText().toString());
                // Codes 11 and 10 tie the change-unit and share buttons to the "to" side. The
                // "from" dialog below uses 13 and 12.
                builder.setNeutralButton(getResources().getString(R.string.change_unit_text), new DialogClickListener(CurrencyActivity.this, 11));
                builder.setNegativeButton(getResources().getString(R.string.share_text), new DialogClickListener(CurrencyActivity.this, 10));
                builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
                builder.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.et_from) {
            try {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(CurrencyActivity.this);
                builder.setTitle(this.currencyCodes2[this.fromIndex] + " (" + this.currencyCodes[this.fromIndex] + " - " + this.currencyCountries[this.fromIndex] + " ) ");
                builder.setMessage(this.fromValueInput.getText().toString());
                builder.setNeutralButton(getResources().getString(R.string.change_unit_text), new DialogClickListener(CurrencyActivity.this, 13));
                builder.setNegativeButton(getResources().getString(R.string.share_text), new DialogClickListener(CurrencyActivity.this, 12));
                builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
                builder.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // setText moves the cursor to the start, so after every key the cursor of both fields is
        // put back at the end. This runs even when the branch above failed or no id matched.
        fromValueInput.setSelection(fromValueInput.getText().length());
        toValueInput.setSelection(toValueInput.getText().length());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.form_currency);

            // setStatusBarColor exists only from API 21. Older devices keep the theme colour, and
            // API 23 and up get a separate colour resource.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(CurrencyActivity.this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(CurrencyActivity.this, R.color.black));
                }

            }

            bindViews();

            // Preferences are cleared and reloaded before the number-format files are read. The
            // decimal format therefore reflects any values written during that step.
            clearPreferences();
            loadPreferences();
            this.appPrefs = getSharedPreferences("decimalValuePrefsFile", 0);
            this.numberFormatPrefs = getSharedPreferences("numberFormatPrefsFile", 0);

            // When nothing is stored, format choice 1 and 3 decimal places are used.
            int format = this.numberFormatPrefs.getInt("number_format_choice", 1);
            int decimalPlaces = this.appPrefs.getInt("decimal_places_value", 3);
            this.decimalFormat = NumberFormatter.create(format, decimalPlaces);

            // Intent extras are applied before the currency data loads, so a pair passed in can
            // decide the first selection. A failure in loading or applying currencies is only
            // logged; setup continues.
            applyIntentExtras();
            initPreferences();
            try {
                loadCurrencyData();
                applySelectedCurrencies();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            (new TimeZoneLoader(this)).execute(new Void[0]);

            bindClickListeners();

            try {
                // If the billing client cannot be built, only the error is logged and
                // billingClient stays null. acknowledgePurchase would then fail inside its own
                // catch.
                this.billingClient = new BillingClientWrapper(this, this, true);
                this.billingClient.startConnection(this.purchaseListener);
            } catch (Exception e) {
                e.printStackTrace();
            }

            applyIconTintAndForeground();

            // elitePrefs and iabPrefs must be set before this point. If either is null, the outer
            // catch finishes the activity. Elite users skip both the purchase dialog and ad
            // consent.
            if (this.elitePrefs.getBoolean("is_dg_uc_elite", false)) {
                return;
            }

            // Offer the purchase dialog instead of the consent flow while it is enabled
            if (this.iabPrefs.getBoolean("show_currency_purchase_dialog_2187", true)) {
                showGetProDialog();
                return;
            }
            try {
                // Falls back to the activity itself if no application context is available.
                Context context = this.getApplicationContext();
                if (context == null) {
                    context = this;
                }

                AdsConfig config = new AdsConfig(context);
                this.adsHelper = new AdsHelper(config);

                this.adsHelper.requestConsent().addCallback(new ConsentCallback(1, this));
            } catch (Exception ex) {
                // A failure in ad or consent setup is only logged and the activity stays open.
                // finish() is reached only if printing the trace itself throws.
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
            // Any other failure during setup closes the screen rather than leaving it half built.
            ex.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_currency, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The keyboard is hidden before leaving, otherwise it can stay up over the next
            // screen.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocusedView = getCurrentFocus();

            if (currentFocusedView != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
            }

            boolean isFromShortcut = getIntent().getBooleanExtra("is_from_shortcut", false);
            // When the extra is set, HomeActivity is opened explicitly instead of only finishing.
            // Otherwise RESULT_OK is returned to the caller.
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

        // These checks are separate ifs, not else-if. Every id also reaches
        // super.onOptionsItemSelected at the end.
        if (id == R.id.action_settings) {
            try {
                Intent intent = new Intent();
                intent.setClass(CurrencyActivity.this, SettingsActivity.class);
                // Settings is started with request code 11. Its result must be told apart from the
                // calculator's code 1.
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
            // Only elite users download directly. Everyone else gets the pro purchase dialog,
            // whose buttons carry codes 5 and 4.
            if (this.elitePrefs.getBoolean("is_dg_uc_elite", false)) {
                this.downloadExchangeRates();
            } else {
                try {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(CurrencyActivity.this);
                    builder.setView(R.layout.dialog_pro_version_purchase);
                    builder.setPositiveButton(getResources().getString(R.string.common_proceed_text), new DialogClickListener(CurrencyActivity.this, 5));
                    builder.setNegativeButton(getResources().getString(R.string.common_cancel_text), new DialogClickListener(CurrencyActivity.this, 4));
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
            builder.setNegativeButton(getResources().getString(R.string.common_go_back_text), new DialogClickListener(CurrencyActivity.this, 9));
            builder.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 202 must match the code used when the storage permission was requested. Any other code
        // is ignored here.
        if (requestCode == 202) {
            try {
                // An empty result array, as from a cancelled request, counts as denied and shows
                // the storage hint.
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

    public final void acknowledgePurchase(Purchase purchase) {
        try {
            Log.i("CurrencyActivity", "Acknowledging the verified Purchase..");
            String purchaseToken = purchase.getPurchaseToken();
            // A purchase without a token is rejected before anything is sent. The catch only logs
            // it, so that purchase stays unacknowledged.
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }

            AcknowledgeParams acknowledgeParams = new AcknowledgeParams();
            acknowledgeParams.purchaseToken = purchaseToken;

            // A new listener is made for the acknowledge result rather than reusing the
            // purchaseListener field.
            PurchaseListener puchaseListener = new PurchaseListener(this);
            this.billingClient.acknowledge(acknowledgeParams, puchaseListener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
