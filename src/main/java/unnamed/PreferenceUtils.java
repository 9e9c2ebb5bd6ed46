package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The current version's settings (preferences file ucV3Prefs) and its custom units store.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("ucV3Prefs", Context.MODE_PRIVATE);
    }

    /** 0 follows the system, 1 light, 2 dark. */
    public static int getThemeMode(Context context) {
        return getPreferences(context).getInt("theme_mode", 0);
    }

    public static void saveThemeMode(Context context, int mode) {
        getPreferences(context).edit().putInt("theme_mode", mode).apply();
    }

    /** The from and to units last used in a category, -1 where none was. */
    public static int[] getSavedIndices(Context context, int category) {
        SharedPreferences prefs = getPreferences(context);
        return new int[]{prefs.getInt("from_" + category, -1), prefs.getInt("to_" + category, -1)};
    }

    public static void saveIndices(Context context, int category, int from, int to) {
        getPreferences(context).edit().putInt("from_" + category, from).putInt("to_" + category, to).apply();
    }

    public static void saveBaseIndex(Context context, int category, int base) {
        getPreferences(context).edit().putInt("from_" + category, base).apply();
    }

    /** True where the device's region measures in metric units (all but the US, Liberia, Myanmar). */
    public static boolean isMetricUnits() {
        String country = Locale.getDefault().getCountry();
        return !("US".equals(country) || "LR".equals(country) || "MM".equals(country));
    }

    static SharedPreferences customUnitPrefs(Context context) {
        return context.getSharedPreferences("dgCustomUnitsV3Prefs", Context.MODE_PRIVATE);
    }

    public static ArrayList<CustomUnit> getAllCustomUnits(Context context) {
        ArrayList<CustomUnit> units = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(customUnitPrefs(context).getString("custom_units", "[]"));
            for (int i = 0; i < array.length(); i++) {
                units.add(CustomUnit.fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // an unreadable store reads as empty
        }
        return units;
    }

    public static void saveCustomUnits(Context context, ArrayList<CustomUnit> units) {
        JSONArray array = new JSONArray();
        try {
            for (CustomUnit unit : units) {
                array.put(unit.toJson());
            }
        } catch (JSONException e) {
            return;
        }
        customUnitPrefs(context).edit().putString("custom_units", array.toString()).apply();
    }

    public static CustomUnit findCustomUnit(Context context, String id) {
        for (CustomUnit unit : getAllCustomUnits(context)) {
            if (unit.id.equals(id)) {
                return unit;
            }
        }
        return null;
    }

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
