/*
 * Keeps the custom-currency list as one JSON array string in private SharedPreferences. Loading
 * parses that string into RateEntry objects. Saving rebuilds the whole array and writes it with
 * apply, so callers load, change and save the full list. Each element holds code, name, symbol and
 * rate.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's custom currencies, kept as a JSON list in dgCustomCurrenciesV3Prefs
 * (custom_currencies), the store the backup saves and restores.
 */
public final class CurrencyStore {

    private CurrencyStore() {
    }

    private static SharedPreferences prefs(Context context) {
        // Goes through the application context, so every caller reaches the same preferences file.
        return context.getApplicationContext().getSharedPreferences("dgCustomCurrenciesV3Prefs", Context.MODE_PRIVATE);
    }

    public static ArrayList<RateEntry> loadCustomCurrencies(Context context) {
        ArrayList<RateEntry> list = new ArrayList<>();
        try {
            // A missing key reads as "[]", which gives an empty list.
            JSONArray array = new JSONArray(prefs(context).getString("custom_currencies", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // code and rate are required, so an element lacking either throws and ends the
                // loop, and only the entries read before it are returned. name and symbol default
                // to empty strings.
                list.add(new RateEntry(o.getString("code"), o.optString("name"), o.optString("symbol"), o.getDouble("rate")));
            }
        } catch (JSONException e) {
            // an unreadable list counts as empty
        }
        return list;
    }

    public static void saveCustomCurrencies(Context context, ArrayList<RateEntry> list) {
        JSONArray array = new JSONArray();
        try {
            for (RateEntry e : list) {
                // JSONObject.put rejects a NaN or infinite rate. The throw ends the loop, so that
                // entry and the ones after it are not saved.
                array.put(new JSONObject().put("code", e.code).put("name", e.name).put("symbol", e.symbol).put("rate", e.rate));
            }
        } catch (JSONException ignored) {
        }
        // apply writes in the background, so the call returns before the data reaches disk.
        prefs(context).edit().putString("custom_currencies", array.toString()).apply();
    }
}
