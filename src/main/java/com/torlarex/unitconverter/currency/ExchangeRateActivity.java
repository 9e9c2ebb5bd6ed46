package com.torlarex.unitconverter.currency;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import unnamed.ContextHost;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

import org.json.JSONObject;
import data.CurrencyData;

public class ExchangeRateActivity extends ContextHost implements CurrencyData {
  public long lastUpdateMillis = 0;
  public SharedPreferences ratesPrefs;
  public SharedPreferences exchangeRatePrefs;
  public SharedPreferences adPrefs;
  public String[] currencyCodes;
  public String[] currencyCodes2;
  public String[] currencyCountries;
  public RecyclerView rateRecyclerView;
  public JSONObject ratesJson;
  public TextInputLayout amountLayout;
  public TextInputEditText amountInput;
  public String baseCurrency;
  public ImageView baseCurrencyFlag;
  public adapter.RateAdapter rateAdapter;
  public boolean ratesFetched;
  public final DecimalFormat rateFormat = new DecimalFormat("0.000");
  public boolean adsAllowed;
  public Bundle intentExtras;
  public int selectedIndex;
  public TextView lastUpdateText;

  public ExchangeRateActivity() {
    adsAllowed = true;
    selectedIndex = 0;
    baseCurrency = "USD";
    ratesFetched = false;
  }

  /**
   * Downloads the rates JSON, stores it in ratesPrefs with the fetch time, then reloads from the
   * cache. It blocks on network I/O, so calling it on the main thread makes Android throw, and
   * that lands in the catch that falls back to cached rates.
   */
  public static void fetchRates(ExchangeRateActivity activity) {
    String json = "";
    boolean ok = false;

    BufferedReader reader = null;
    try {
      URL url = new URL("https://firebasestorage.googleapis.com/v0/b/currency-updater.appspot.com/o/currency_rates.json?alt=media");
      HttpURLConnection connection = (HttpURLConnection) url.openConnection();

      // The second endpoint is tried only when the first answers something other than 200 or
      // throws while reading the status.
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
        Log.i("CurrencyActivity", "Trying to connect to secondary currency URL");
        url = new URL("https://firebasestorage.googleapis.com/v0/b/currency-updater-primary.appspot.com/o/currency_rates.json?alt=media");
        connection = (HttpURLConnection) url.openConnection();
      }

      // If the second endpoint also fails, ok stays false and the cached rates are used instead.
      if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
        reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
          // Lines are trimmed and joined with no separator, so JSON string values spanning lines
          // lose their line breaks.
          sb.append(line.trim());
        }
        json = sb.toString();
        ok = true;
      }
    } catch (Exception e) {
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
          return;
        }
      }
    }

    try {
      if (ok) {
        // An empty body is reported as unavailable and the existing cache is left untouched.
        if (json != null && !json.equalsIgnoreCase("")) {
          SharedPreferences.Editor editor = activity.ratesPrefs.edit();
          editor.putString("currency_json_data_key", json);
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

      // Blocks the calling thread for 1.25 s after the rates have been handled.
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
        ratesJson = new JSONObject(ratesPrefs.getString("currency_json_data_key", ""));
        // LAST_UPDATED must be a JSON string; any other type throws and ends in
        // onRatesUnavailable.
        String lastUpdated = (String) ratesJson.get("LAST_UPDATED");
        long parsedLong = 0;
        try {
          parsedLong = Long.parseLong(lastUpdated.trim());
        } catch (Exception e) {
          parsedLong = 0;
        }
        lastUpdateMillis = parsedLong;
        // A missing, unparsable or zero timestamp is shown as the current time.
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

}
