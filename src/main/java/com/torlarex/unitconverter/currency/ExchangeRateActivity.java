/*
 * Shows a grid of what an entered amount in a chosen base currency is worth in other currencies,
 * along with the time the rates were last updated. onCreate binds the views and empties a set of
 * stale preference files. It then opens the three files it uses, loads cached rates and the base
 * currency, builds the list and starts the rates loader; edits to the amount go to a
 * ValueTextWatcher. fetchRates downloads a JSON feed, stores it with the fetch time and reloads
 * it, while showRates turns the cached feed, or the bundled rates when it is missing or
 * unreadable, into exchangeRates for the adapter. The base currency is kept as a code in
 * exchangeRatePrefs, set from the picker's result or a base_idx extra.
 */
package com.torlarex.unitconverter.currency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torlarex.unitconverter.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.AdBannerLoader;
import unnamed.ContextHost;
import unnamed.CurrencyData;
import unnamed.CurrencyRatesUtil;
import unnamed.ExchangeRates;
import unnamed.ListAdapter;
import unnamed.RatesLoader;
import unnamed.ToolUtils;
import unnamed.ValueTextWatcher;

public class ExchangeRateActivity extends ContextHost implements CurrencyData {

    public RecyclerView rateRecyclerView;

    /** The rate list (ListAdapter mode 1): every currency's amount for amountInput in the base. */
    public ListAdapter clickTarget;

    public TextInputEditText amountInput;

    public TextInputLayout amountLayout;
    public ImageView baseCurrencyFlag;
    public TextView lastUpdateText;

    /**
     * Position of baseCurrency in currencyNames2 (CODES); it picks the flag in FLAGS and the
     * helper-text entries, so those tables must share CODES' order.
     */
    public int selectedIndex = 0;
    public String baseCurrency = "USD";
    /**
     * Time of the shown rates in epoch milliseconds, taken from the feed's LAST_UPDATED or from
     * the bundled rates' timestamp.
     */
    public long lastUpdateMillis = 0L;

    public SharedPreferences ratesPrefs;
    public SharedPreferences exchangeRatePrefs;
    public SharedPreferences adPrefs;
    public Bundle intentExtras;

    public boolean adsAllowed = true;
    /**
     * Set true only after a non-empty download has been stored; every failure path in fetchRates
     * sets it false.
     */
    public boolean ratesFetched = false;
    public final DecimalFormat rateFormat = new DecimalFormat("0.000");
    /**
     * Parsed cached feed, or null when nothing usable is cached; showRates uses null to choose the
     * bundled rates.
     */
    public JSONObject ratesJson;

    public String[] currencyNames;
    public String[] currencyNames2;
    public String[] currencyCountries;

    /**
     * The base currency's position in the current version's currency tables (ToolUtils), which the
     * rate list reads, and the rates it converts with.
     */
    public int baseCurrencyIndex;
    public ExchangeRates exchangeRates;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            SharedPreferences.Editor editor = exchangeRatePrefs.edit();
            editor.putString("base_currency_code",
                    data.getStringExtra("currency_code_value"));
            editor.apply();

            loadBaseCurrency();
            // Only the list is refreshed here; exchangeRates and the update time are left as they
            // were.
            clickTarget.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_exchange_rate);
            // On M and later the status bar gets its own colour, on Lollipop and Lollipop MR1 it
            // is black, and below Lollipop it is left unchanged.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            // The views must be bound first, because initPreferences, loadBaseCurrency and
            // showRates all write to them.
            findViews();
            clearPreferences();
            // Must precede setupRateList, which reads ratesPrefs, exchangeRatePrefs (including any
            // base_idx code written here) and the currency tables set in this call.
            initPreferences();
            setupRateList();
            // Starts only after the cached or bundled rates have been shown, so the list has
            // values before any download finishes.
            new RatesLoader(this).execute();
            amountInput.addTextChangedListener(new ValueTextWatcher(2, this));

            amountLayout.setEndIconOnClickListener(view -> startActivityForResult(
                    new Intent(this, CurrencySelectActivity.class).putExtra("is_from_flag", true), 1));

            applyIconTint();

            // The elite flag is read directly here rather than through adsAllowed; elite users get
            // the banner container hidden instead of an ad.
            if (!adPrefs.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                final LinearLayout linearLayoutBannerAdContainer = findViewById(R.id.ll_banner_ad);
                linearLayoutBannerAdContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A stored code overrides the default; without one, baseCurrency keeps its current value,
     * which starts as USD.
     */
    public final void loadBaseCurrency() {
        if (exchangeRatePrefs.contains("base_currency_code")) {
            baseCurrency = exchangeRatePrefs.getString("base_currency_code", "USD");
        }

        selectedIndex = Arrays.asList(currencyNames2).indexOf(baseCurrency);
        // A code the table lacks (an unknown pick) falls back to USD instead of failing here.
        if (selectedIndex < 0) {
            baseCurrency = "USD";
            selectedIndex = Arrays.asList(currencyNames2).indexOf(baseCurrency);
        }
        // Two indexes are kept because the rate list uses ToolUtils' tables while the flag and
        // helper text use CODES; a negative result from ToolUtils is clamped to 0, the first
        // entry.
        baseCurrencyIndex = Math.max(0, ToolUtils.findCurrencyIndex(this, baseCurrency));
        baseCurrencyFlag.setImageResource(FLAGS[selectedIndex]);
        // Helper text joins name, country and code, each taken from its table at selectedIndex.
        amountLayout.setHelperText(currencyNames[selectedIndex] + " - " + currencyCountries[selectedIndex] + " - " + currencyNames2[selectedIndex]);
    }

    public final void setupRateList() {
        // Order matters: the feed and base are loaded before the adapter is built, and the adapter
        // must exist before showRates, which calls notifyDataSetChanged on it.
        try {
            loadCachedRates();
            loadBaseCurrency();

            clickTarget = new ListAdapter(this, 1);
            showRates();
            rateRecyclerView.setAdapter(clickTarget);
            // Three columns per row; any exception in this setup is only printed, leaving the list
            // without an adapter.
            rateRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pattern gives a two-digit day, full month name, four-digit year and a 12-hour clock with
     * seconds and AM/PM marker, in the device's locale and time zone.
     */
    public final String formatTimestamp(Long timestamp) {
        DateFormat dateFormat = new SimpleDateFormat("dd-MMMM-yyyy hh:mm:ss a", Locale.getDefault());
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(timestamp);
        return dateFormat.format(cal.getTime());
    }

    public final void findViews() {
        rateRecyclerView = findViewById(R.id.rec_exchange_rate);
        amountInput = findViewById(R.id.et_base_currency);
        amountLayout = findViewById(R.id.tip_base_currency);
        lastUpdateText = findViewById(R.id.tv_last_update);
        baseCurrencyFlag = findViewById(R.id.iv_base_currency_flag);
    }

    /**
     * Sets the default amount in the base currency field, opens the preference files
     * and takes the currency tables
     */
    public final void initPreferences() {
        // Set before the text watcher is added in onCreate, so this initial amount does not pass
        // through it.
        amountInput.setText("1");
        intentExtras = getIntent().getExtras();

        // These three file names differ from every name clearPreferences empties, so stored rates,
        // the base choice and the elite flag survive each start.
        ratesPrefs = getSharedPreferences("dgUnitCurrencyFile2193", Activity.MODE_PRIVATE);
        exchangeRatePrefs = getSharedPreferences("dgExchangeRateFile2193", Activity.MODE_PRIVATE);
        adPrefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Activity.MODE_PRIVATE);
        try {
            // Ads are allowed unless the user bought the elite version; if the check throws, they
            // are not.
            adsAllowed = !adPrefs.getBoolean("is_dg_uc_elite", false);
        } catch (Exception ignored) {
            adsAllowed = false;
        }
        // The current version's currency menu names the base by its position in its tables.
        if (getIntent().hasExtra("base_idx")) {
            exchangeRatePrefs.edit().putString("base_currency_code",
                    ToolUtils.getCurrencyCode(this, getIntent().getIntExtra("base_idx", 0))).apply();
        }
        // NAMES, CODES and COUNTRIES are parallel tables indexed by the same position, as
        // loadBaseCurrency relies on.
        currencyNames = NAMES;
        currencyNames2 = CODES;
        currencyCountries = COUNTRIES;
        applyIconTint();
    }

    public final void applyIconTint() {
        try {
            // the end icon's tint
            amountLayout.setEndIconTintList(ContextCompat.getColorStateList(this, R.color.units_title_icon_tint));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the banner ad to display on the screen
     */
    public final void loadBannerAd() {
        try {
            final LinearLayout linearLayoutBannerAdContainer = findViewById(R.id.ll_banner_ad);

            final Context context = getApplicationContext();
            AdSize adSize = AdSize.SMART_BANNER;
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Adaptive banners take a width in dp, so the pixel width is divided by density:
                // 1080 px at density 2.75 gives 392 dp after truncation.
                int adWidth = (int) (widthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                        adWidth);
            } catch (Exception e) {
                // falls back to the smart banner size
            }
            // Uses the application context, while the adaptive size above is measured against this
            // activity.
            AdBannerLoader.loadBanner(context, linearLayoutBannerAdContainer, adSize);
        } catch (Exception e) {
            e.printStackTrace();
            // If loading fails, the container is hidden so no empty ad space remains.
            final LinearLayout linearLayoutBannerAdContainer = findViewById(R.id.ll_banner_ad);
            linearLayoutBannerAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Clears a fixed set of stored preference files
     */
    public final void clearPreferences() {
        try {
            // Each file is emptied with apply, which writes asynchronously; the named files are
            // never read in this class.
            SharedPreferences prefs2 = getSharedPreferences("dgUnitCurrencyFile2148", Activity.MODE_PRIVATE);
            if (prefs2 != null) {
                prefs2.edit().clear().apply();
            }
            SharedPreferences prefs3 = getSharedPreferences("dgUnitCurrencySelectFile2148", Activity.MODE_PRIVATE);
            if (prefs3 != null) {
                prefs3.edit().clear().apply();
            }

            SharedPreferences exratePrefs = getSharedPreferences("dgExchangeRateFile2148", Activity.MODE_PRIVATE);
            if (exratePrefs != null) {
                exratePrefs.edit().clear().apply();
            }


            SharedPreferences prefsOld2 = getSharedPreferences("dgUnitCurrencyFile2133", Activity.MODE_PRIVATE);
            if (prefsOld2 != null) {
                prefsOld2.edit().clear().apply();
            }
            SharedPreferences prefsOld3 = getSharedPreferences("dgUnitCurrencySelectFile2133", Activity.MODE_PRIVATE);
            if (prefsOld3 != null) {
                prefsOld3.edit().clear().apply();
            }

            SharedPreferences prefsOld22 = getSharedPreferences("dgUnitCurrencyFile2130", Activity.MODE_PRIVATE);
            if (prefsOld22 != null) {
                prefsOld22.edit().clear().apply();
            }
            SharedPreferences prefsOld23 = getSharedPreferences("dgUnitCurrencySelectFile2130", Activity.MODE_PRIVATE);
            if (prefsOld23 != null) {
                prefsOld23.edit().clear().apply();
            }

            SharedPreferences prefs1 = getSharedPreferences("simpleUnitCurrencyConverterValueDetails", Activity.MODE_PRIVATE);
            if (prefs1 != null) {
                prefs1.edit().clear().apply();
            }
            SharedPreferences spf = getSharedPreferences("unitConverterSelectCurrencyFileName", Activity.MODE_PRIVATE);
            if (spf != null) {
                spf.edit().clear().apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and given the activity, so it can run away from the activity instance; it writes
     * ratesPrefs and ratesJson on the activity passed in.
     */
    public static void fetchRates(ExchangeRateActivity activity) {
        String json = "";
        boolean ok = false;

        BufferedReader reader = null;
        try {
            // Address can be overridden by a system property, falling back to the built-in feed
            // address.
            URL url = new URL(System.getProperty("uc.url.rates.legacy", "https://firebasestorage.googleapis.com/v0/b/currency-updater.appspot.com/o/currency_rates.json?alt=media"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            // Any response other than 200, or an exception while reading the code, switches to the
            // second address.
            boolean useFallback = true;
            try {
                if (connection != null) {
                    int responseCode = connection.getResponseCode();
                    if (responseCode == 200)
                        useFallback = false;
                }
            } catch (Exception e) {
                useFallback = true;
            }

            if (useFallback) {
                if (connection != null) {
                    connection.disconnect();
                }
                Log.i("CurrencyActivity", "Trying to connect to secondary currency URL");
                // Also overridable by system property; its response is not checked here but by the
                // test below.
                url = new URL(System.getProperty("uc.url.rates.legacy2", "https://firebasestorage.googleapis.com/v0/b/currency-updater-primary.appspot.com/o/currency_rates.json?alt=media"));
                connection = (HttpURLConnection) url.openConnection();
            }

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                // Lines are trimmed and joined with no separator, so line breaks and indentation
                // are dropped from the stored JSON.
                while ((line = reader.readLine()) != null) {
                    sb.append(line.trim());
                }
                json = sb.toString();
                ok = true;
            } else {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any failure, including a bad second address or a read error, leaves ok false so the
            // cached feed is reloaded below.
            json = "";
            ok = false;
            // handled below
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // a failed close falls back to the cached rates and stops here
                    activity.ratesFetched = false;
                    activity.loadCachedRates();
                    e.printStackTrace();
                    // Returning here skips storing the body even if it was fully read.
                    return;
                }
            }
        }

        try {
            if (ok) {
                // A 200 response with an empty body clears ratesJson rather than keeping the old
                // cache.
                if (json != null && !json.equalsIgnoreCase("")) {
                    SharedPreferences.Editor editor = activity.ratesPrefs.edit();
                    editor.putString("currency_json_data_key", json);
                    // Stores the download time; the time shown comes from the feed's own
                    // LAST_UPDATED when loadCachedRates parses it.
                    editor.putLong("currency_shared_pref_data_last_update", System.currentTimeMillis());
                    editor.apply();
                    activity.ratesFetched = true;
                    activity.loadCachedRates();
                } else {
                    activity.ratesFetched = false;
                    activity.onRatesUnavailable();
                }
            } else {
                activity.ratesFetched = false;
                activity.loadCachedRates();
            }

            // Pauses 1250 ms after a fetch attempt, sleeping whichever thread called this method.
            Thread.sleep(1250);
        } catch (Exception e) {
            activity.ratesFetched = false;
            activity.loadCachedRates();
            e.printStackTrace();
        }
    }

    public final void loadCachedRates() {
        try {
            if (ratesPrefs.contains("currency_json_data_key")) {
                // Throws if the stored text is not JSON or lacks a string LAST_UPDATED; either
                // case clears ratesJson through the catch.
                ratesJson = new JSONObject(ratesPrefs.getString("currency_json_data_key", ""));
                String lastUpdated = (String) ratesJson.get("LAST_UPDATED");
                long parsedLong = 0;
                try {
                    // Text that is not a number, such as "n/a", parses to 0, and 0 is replaced by
                    // the current time, so the list never shows the epoch.
                    parsedLong = Long.parseLong(lastUpdated.trim());
                } catch (Exception e) {
                    parsedLong = 0;
                }
                lastUpdateMillis = parsedLong;
                if (lastUpdateMillis == 0)
                    lastUpdateMillis = System.currentTimeMillis();
            } else {
                onRatesUnavailable();
            }
        } catch (Exception e) {
            onRatesUnavailable();
            e.printStackTrace();
        }
    }

    /** No usable cached feed: the list falls back to the current version's rates. */
    public final void onRatesUnavailable() {
        ratesJson = null;
    }

    /**
     * Shows the rates: the older feed's US dollar row (one rate per currency, in CODES order)
     * when it is cached, else the current version's cached or bundled rates; custom currencies
     * are added either way. The last-update time and the list follow.
     */
    public final void showRates() {
        if (ratesJson != null) {
            try {
                // Entries are matched to CODES by position: a row "1,0.9" gives the first two
                // codes 1.0 and 0.9; extra entries past CODES are ignored and codes beyond the row
                // get no rate.
                String[] row = ((String) ratesJson.get("USD")).split(",");
                HashMap<String, Double> rates = new HashMap<>();
                for (int i = 0; i < row.length && i < currencyNames2.length; i++) {
                    rates.put(currencyNames2[i], Double.parseDouble(row[i].trim()));
                }
                exchangeRates = new ExchangeRates(rates, lastUpdateMillis, null);
                CurrencyRatesUtil.applyInverseRates(this, exchangeRates);
            } catch (Exception e) {
                // A missing USD key, a non-string value or a non-numeric entry discards the feed
                // so the bundled rates are used below.
                ratesJson = null;
            }
        }
        if (ratesJson == null) {
            exchangeRates = CurrencyRatesUtil.loadRates(this);
            // Overrides the feed's time with the bundled rates' timestamp so the shown time
            // matches the rates used.
            lastUpdateMillis = exchangeRates.timestamp;
        }
        String timestamp = formatTimestamp(lastUpdateMillis);
        lastUpdateText.setText(getResources().getString(R.string.last_update_text) + " : " + timestamp);
        clickTarget.notifyDataSetChanged();
    }
}
