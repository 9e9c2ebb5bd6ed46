package com.torlarex.unitconverter.currency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import e.ActionListener;
import unnamed.ContextHost;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import unnamed.AdBannerLoader;
import l5.EliteChecker;

import n2.AmountTextWatcher;
import n2.RateAdapter;

import p2.CurrencyData;
import p2.TimeZoneLoader;

import androidx.core.content.ContextCompat;

public class ExchangeRateActivity extends ContextHost implements CurrencyData {

    public RecyclerView rateRecyclerView;

    public RateAdapter rateAdapter;

    public TextInputEditText amountInput;

    public TextInputLayout amountLayout;
    public ImageView baseCurrencyFlag;
    public TextView lastUpdateText;

    public int selectedIndex = 0;
    public String baseCurrency = "USD";
    public long lastUpdateMillis = 0L;

    public SharedPreferences ratesPrefs;
    public SharedPreferences exchangeRatePrefs;
    public SharedPreferences adPrefs;
    public Bundle intentExtras;

    public boolean adsAllowed = true;

    public String[] currencyNames;
    public String[] currencyNames2;
    public String[] currencyCountries;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled picker, leaves the stored base currency unchanged.
        if (resultCode == RESULT_OK) {
            SharedPreferences.Editor editor = exchangeRatePrefs.edit();
            editor.putString("base_currency_code",
                    data.getStringExtra("currency_code_value"));
            editor.apply();

            // apply() updates the in-memory prefs at once, so the reload reads the new code. Base
            // currency and index are updated before the list refreshes.
            loadBaseCurrency();
            rateAdapter.refresh();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_exchange_rate);
            // setStatusBarColor exists only from API 21; API 21 and 22 get plain black, API 23 and
            // up the dedicated colour.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            // Order matters: views are bound first, old files are cleared before the current ones
            // are opened, and initPreferences fills the prefs and currency tables that
            // setupRateList reads. Any exception skips every later step.
            findViews();
            clearPreferences();
            initPreferences();
            setupRateList();
            new TimeZoneLoader(this).execute();
            // The watcher is attached after initPreferences has put "1" in the field, so that
            // default text does not reach it.
            amountInput.addTextChangedListener(new AmountTextWatcher(2, this));

            amountLayout.setEndIconOnClickListener(new ActionListener(3, this));

            applyIconTint();

            // The banner depends only on the stored elite flag, not on adsAllowed.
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

    public final void loadBaseCurrency() {
        // Without a stored code, baseCurrency keeps its current value, which starts as "USD".
        if (exchangeRatePrefs.contains("base_currency_code")) {
            baseCurrency = exchangeRatePrefs.getString("base_currency_code", "USD");
        }

        // The base code must appear in CODES. Its position indexes FLAGS, NAMES and COUNTRIES
        // together, so those arrays must stay in the same order.
        selectedIndex = Arrays.asList(currencyNames2).indexOf(baseCurrency);
        baseCurrencyFlag.setImageResource(FLAGS[selectedIndex]);
        amountLayout.setHelperText(currencyNames[selectedIndex] + " - " + currencyCountries[selectedIndex] + " - " + currencyNames2[selectedIndex]);
    }

    public final void setupRateList() {
        try {
            loadCachedRates();
            // A lastUpdateMillis of 0 formats as the epoch start in the device's time zone.
            String timestamp = formatTimestamp(lastUpdateMillis);
            lastUpdateText.setText(getResources().getString(R.string.last_update_text) + " : " + timestamp);

            loadBaseCurrency();

            rateAdapter = new RateAdapter(this);
            rateRecyclerView.setAdapter(rateAdapter);
            // Rates are laid out three per row.
            rateRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a 12-hour clock with an AM/PM marker and the full month name in the default locale. A
     * null argument fails on unboxing.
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
        amountInput.setText("1");
        intentExtras = getIntent().getExtras();
        EliteChecker eliteChecker = new EliteChecker(this);
        try {
            // If the check throws, ads are treated as not allowed.
            adsAllowed = eliteChecker.isAllowed();
        } catch (Exception ignored) {
            adsAllowed = false;
        }

        ratesPrefs = getSharedPreferences("dgUnitCurrencyFile2193", Activity.MODE_PRIVATE);
        exchangeRatePrefs = getSharedPreferences("dgExchangeRateFile2193", Activity.MODE_PRIVATE);
        adPrefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Activity.MODE_PRIVATE);
        currencyNames = NAMES;
        currencyNames2 = CODES;
        currencyCountries = COUNTRIES;
        // Needs amountLayout already bound. onCreate applies the tint again later.
        applyIconTint();
    }

    public final void applyIconTint() {
        try {
            // sets the layout's private tint field by reflection
            Field field = TextInputLayout.class.getDeclaredField("j3");
            field.setAccessible(true);
            field.set(amountLayout, ContextCompat.getColor(this, R.color.units_title_icon_tint));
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
                // Converts pixels to dp for the adaptive size. For example, 1080 px at density
                // 2.75 gives 392 dp.
                int adWidth = (int) (widthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                        adWidth);
            } catch (Exception e) {
                // falls back to the smart banner size
            }
            AdBannerLoader.loadBanner(context, linearLayoutBannerAdContainer, adSize);
        } catch (Exception e) {
            e.printStackTrace();
            // If loading fails, the empty container is hidden so it takes no space.
            final LinearLayout linearLayoutBannerAdContainer = findViewById(R.id.ll_banner_ad);
            linearLayoutBannerAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Clears a fixed set of stored preference files
     */
    public final void clearPreferences() {
        try {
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
}
