/*
 * Loads and saves the whole alert list at once: load parses the stored JSON array into new
 * RateAlert objects, and save serializes the given list and overwrites the stored string.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/** The rate alerts, kept as a JSON list in dgAlertsV3Prefs (alerts), the store the backup keeps. */
public final class RateAlertStore {

    private RateAlertStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("dgAlertsV3Prefs", Context.MODE_PRIVATE);
    }

    public static ArrayList<RateAlert> load(Context context) {
        ArrayList<RateAlert> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs(context).getString("alerts", "[]"));
            // If entry i fails to parse, the alerts before it stay in the returned list and the
            // rest are dropped.
            for (int i = 0; i < array.length(); i++) {
                list.add(RateAlert.fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // an unreadable list counts as empty
        }
        return list;
    }

    public static void save(Context context, ArrayList<RateAlert> list) {
        JSONArray array = new JSONArray();
        try {
            for (RateAlert alert : list) {
                array.put(alert.toJson());
            }
        } catch (JSONException ignored) {
        }
        // A toJson failure ends the loop, so only the alerts before the failing one are written;
        // apply stores the string without waiting for the disk write.
        prefs(context).edit().putString("alerts", array.toString()).apply();
    }
}
