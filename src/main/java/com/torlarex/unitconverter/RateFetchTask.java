package com.torlarex.unitconverter;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.StringJoiner;

/**
 * Fetches the currency converter's rateRequestUrl: one quote a line, the from-currency's rate into
 * each currency of currency_codes_array in that order. The quotes are stored "|"-joined under the
 * from-currency's code with "<code>_time_stamp", then the amount is converted again. When the
 * fetch fails, the rates stored before stay and the conversion uses them.
 */
public class RateFetchTask extends AsyncTask<Void, Void, String> {

    private static final int TIMEOUT_MS = 15000;

    private final UnitCurrencyConvertActivity converter;
    private final String requestUrl;
    private final String fromCode;
    private final int quoteCount;

    public RateFetchTask(UnitCurrencyConvertActivity converter) {
        this.converter = converter;
        this.requestUrl = converter.rateRequestUrl;
        this.fromCode = converter.currencyCodes[converter.fromIndex];
        this.quoteCount = converter.currencyCodes.length;
    }

    /** The quotes "|"-joined, or null when the fetch fails or does not give one per currency. */
    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                StringJoiner quotes = new StringJoiner("|");
                int count = 0;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        connection.getInputStream(), StandardCharsets.UTF_8))) {
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        if (!line.trim().isEmpty()) {
                            quotes.add(line.trim());
                            count++;
                        }
                    }
                }
                return count == quoteCount ? quotes.toString() : null;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String quotes) {
        if (quotes != null) {
            converter.currencyPrefs.edit()
                    .putString(fromCode, quotes)
                    .putLong(fromCode + "_time_stamp", System.currentTimeMillis())
                    .apply();
        }
        // Fresh or not, the stored rates are used from now on, so converting does not fetch again.
        converter.currencyLoadFlag = false;
        converter.updateResult();
    }
}
