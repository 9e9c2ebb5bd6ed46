/*
 * Gathers static helpers for the app's settings store and for the screen routing of the Home tabs.
 * Settings such as the theme, the last used units per category and the default converter screen
 * are keys in one private preferences file. Custom units are a JSON array in a second file that is
 * read and rewritten whole. openCategory turns a tab and tile index into an Intent: converter
 * intents serve units, and the TAB_SCREENS table serves tools, finance and maths. Where no screen
 * exists, it shows a toast instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.torlarex.unitconverter.tools.periodic.PeriodicTableActivity;
import com.torlarex.unitconverter.tools.TextToolsActivity;
import com.torlarex.unitconverter.tools.notes.MyNotesActivity;
import com.torlarex.unitconverter.calculator.CalculatorActivity;
import com.torlarex.unitconverter.tools.timezone.TimeZoneActivity;
import com.torlarex.unitconverter.tools.logic.LogicGatesActivity;
import com.torlarex.unitconverter.tools.internetspeed.InternetSpeedActivity;
import com.torlarex.unitconverter.tools.ipnetworkinfo.IpNetworkInfoActivity;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.converter.LegacyBatchActivity;
import com.torlarex.unitconverter.converter.LegacyConverterActivity;
import com.torlarex.unitconverter.converter.LegacySideBySideActivity;
import com.torlarex.unitconverter.currency.CurrencyActivity;
import com.torlarex.unitconverter.finance.FinanceCertificateDepositActivity;
import com.torlarex.unitconverter.finance.FinanceEmiActivity;
import com.torlarex.unitconverter.finance.FinanceFixedDepositActivity;
import com.torlarex.unitconverter.finance.FinanceMortgageActivity;
import com.torlarex.unitconverter.finance.loan.LoanCalculationActivity;
import com.torlarex.unitconverter.protools.ProCategoryActivity;
import com.torlarex.unitconverter.protools.ProToolActivity;
import com.torlarex.unitconverter.tools.PasswordActivity;
import com.torlarex.unitconverter.tools.WorldTimeActivity;
import com.torlarex.unitconverter.tools.battery.BatteryStatusActivity;
import com.torlarex.unitconverter.tools.cooking.CookingActivity;
import com.torlarex.unitconverter.tools.cryptography.CryptographyActivity;
import com.torlarex.unitconverter.tools.datetime.CalendarActivity;
import com.torlarex.unitconverter.tools.datetime.DateCalculatorActivity;
import com.torlarex.unitconverter.tools.measure.AdvancedRulerActivity;
import com.torlarex.unitconverter.tools.metronome.MetronomeActivity;
import com.torlarex.unitconverter.tools.morse.MorseActivity;
import com.torlarex.unitconverter.tools.protractor.ProtractorActivity;
import com.torlarex.unitconverter.tools.screenflash.ScreenFlashActivity;
import com.torlarex.unitconverter.tools.sensors.BubbleLevelActivity;
import com.torlarex.unitconverter.tools.sensors.ClinometerActivity;
import com.torlarex.unitconverter.tools.sensors.CompassActivity;
import com.torlarex.unitconverter.tools.sensors.LightMeterActivity;
import com.torlarex.unitconverter.tools.sensors.MetalDetectorActivity;
import com.torlarex.unitconverter.tools.sensors.VibrometerActivity;
import com.torlarex.unitconverter.tools.siren.PersonalSafetySirenActivity;
import com.torlarex.unitconverter.tools.text.TextCounterActivity;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The current version's settings (preferences file ucV3Prefs) and its custom units store.
 */
public final class PreferenceUtils {

    /**
     * Holds only static members, so no instance is made.
     */
    private PreferenceUtils() {
    }

    public static SharedPreferences getPreferences(Context context) {
        // Every setting of this class goes through this one file, so getters and setters agree on
        // keys.
        return context.getSharedPreferences("ucV3Prefs", Context.MODE_PRIVATE);
    }

    /** 0 follows the system, 1 light, 2 dark. */
    public static int getThemeMode(Context context) {
        // Reads 0, following the system, until a mode has been saved.
        return getPreferences(context).getInt("theme_mode", 0);
    }

    public static void saveThemeMode(Context context, int mode) {
        // apply writes in the background, but the in-memory value changes at once, so a read right
        // after sees the new mode.
        getPreferences(context).edit().putInt("theme_mode", mode).apply();
    }

    /** The from and to units last used in a category, -1 where none was. */
    public static int[] getSavedIndices(Context context, int category) {
        SharedPreferences prefs = getPreferences(context);
        // Keys carry the category number. For example, category 3 reads from_3 and to_3, and each
        // is -1 when never written.
        return new int[]{prefs.getInt("from_" + category, -1), prefs.getInt("to_" + category, -1)};
    }

    public static void saveIndices(Context context, int category, int from, int to) {
        // Both keys go in one edit, so the pair is stored together.
        getPreferences(context).edit().putInt("from_" + category, from).putInt("to_" + category, to).apply();
    }

    public static void saveBaseIndex(Context context, int category, int base) {
        // Writes only from_<category>, the same key saveIndices uses for the from unit, and leaves
        // to_<category> as it was.
        getPreferences(context).edit().putInt("from_" + category, base).apply();
    }

    /** True where the device's region measures in metric units (all but the US, Liberia, Myanmar). */
    public static boolean isMetricUnits() {
        // The default locale's region code is compared, and an empty code counts as metric.
        String country = Locale.getDefault().getCountry();
        return !("US".equals(country) || "LR".equals(country) || "MM".equals(country));
    }

    static SharedPreferences customUnitPrefs(Context context) {
        // Custom units have a file of their own, with one key, custom_units, that holds the whole
        // list as a JSON array.
        return context.getSharedPreferences("dgCustomUnitsV3Prefs", Context.MODE_PRIVATE);
    }

    public static ArrayList<CustomUnit> getAllCustomUnits(Context context) {
        ArrayList<CustomUnit> units = new ArrayList<>();
        try {
            // A missing key reads as the empty array, which gives an empty list.
            JSONArray array = new JSONArray(customUnitPrefs(context).getString("custom_units", "[]"));
            for (int i = 0; i < array.length(); i++) {
                // A bad entry throws out of the loop, so the list keeps the units read before it
                // and drops the rest.
                units.add(CustomUnit.fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // an unreadable store reads as empty
        }
        return units;
    }

    public static void saveCustomUnits(Context context, ArrayList<CustomUnit> units) {
        // The list is rebuilt into a fresh array that replaces the stored one whole. Callers
        // therefore load with getAllCustomUnits, change the list and pass all of it back.
        JSONArray array = new JSONArray();
        try {
            for (CustomUnit unit : units) {
                array.put(unit.toJson());
            }
        } catch (JSONException e) {
            // If any unit fails to convert, nothing is written and the stored list stays as it
            // was.
            return;
        }
        customUnitPrefs(context).edit().putString("custom_units", array.toString()).apply();
    }

    public static CustomUnit findCustomUnit(Context context, String id) {
        // Each call parses the whole store again and returns the first unit whose id matches, or
        // null after the loop.
        for (CustomUnit unit : getAllCustomUnits(context)) {
            if (unit.id.equals(id)) {
                return unit;
            }
        }
        return null;
    }

    /**
     * The screen of each tile of the tools (2), finance (3) and maths (4) tabs, in the order of
     * their name arrays: a screen's class, or the id of a pro tool that ProToolActivity shows.
     * null where the screen is not in the app yet.
     */
    static final Object[][] TAB_SCREENS = {null, null, {
            // tools
            CompassActivity.class, BubbleLevelActivity.class, "inductor", "resistor", "capacitor",
            PeriodicTableActivity.class, TextToolsActivity.class, MorseActivity.class, CryptographyActivity.class, BatteryStatusActivity.class,
            MyNotesActivity.class, CalculatorActivity.class, TimeZoneActivity.class, "hex_rgb", "aspect_ratio",
            LogicGatesActivity.class, ProtractorActivity.class, ProtractorActivity.class, "fuel_cost", "jewelry",
            CookingActivity.class, MetronomeActivity.class, PasswordActivity.class, "sq_footage", "shoe_size",
            AdvancedRulerActivity.class, "clothes_size", "hat_size", "ring_size", "awg",
            "swg", "wire_resistance", null, WorldTimeActivity.class, DateCalculatorActivity.class,
            CalendarActivity.class, "bmi", TextCounterActivity.class, "electricity_bill", "energy_consumption",
            PersonalSafetySirenActivity.class, MetalDetectorActivity.class, VibrometerActivity.class,
            LightMeterActivity.class, ScreenFlashActivity.class, ClinometerActivity.class, InternetSpeedActivity.class, IpNetworkInfoActivity.class}, {
            // finance
            "fin_ci", "fin_percent", "fin_roi", "fin_stock", "fin_retirement",
            "fin_si", FinanceMortgageActivity.class, FinanceEmiActivity.class, "fin_tax", "fin_discount",
            "fin_tip", LoanCalculationActivity.class, "fin_cagr", FinanceEmiActivity.class, FinanceFixedDepositActivity.class,
            FinanceCertificateDepositActivity.class, "fin_fv", "fin_pv", "fin_annuity", "fin_perpetuity",
            "fing", "fgo", "fins", "fmr", "finb",
            "fdv", "finf", "fdb", "fsal", "fsd"}, {
            // maths
            "math_bases", "math_base_pro", "mlg", "mpo", "math_ratio",
            "math_proportion", "math_linear", "math_quadratic", "math_cubic", "math_expr",
            "math_random", "math_gcd_lcm", "math_area", "math_perimeter", "math_surface",
            "math_volume", "math_dec_frac", "math_prime", "math_stats", "math_perm",
            "math_number_base", "math_roman", "mpc", "mtr", "mln",
            "mfr", "mpa", "math_series", "math_words", "msc"}};

    /** The classic converter on a unit category. */
    public static Intent createConverterIntent(Context context, int category, String title, int iconRes) {
        // Carries category_pos, title and icon_res. openCategory reuses this intent and may change
        // only its target class, so the three extras reach whichever converter screen opens.
        return new Intent(context, LegacyConverterActivity.class)
                .putExtra("category_pos", category)
                .putExtra("title", title)
                .putExtra("icon_res", iconRes);
    }

    /**
     * Opens a category of a Home tab: 0 units (4 is the currency screen; fromIdx, when not -1,
     * is the unit to convert from), 1 pro, 2 tools, 3 finance, 4 maths.
     */
    public static void openCategory(Activity activity, int tab, int category, String title, int iconRes, int fromIdx) {
        // Stays null where no screen matches the tab and index, which ends in the toast below.
        Intent intent = null;
        if (tab == 0) {
            if (category == 4) {
                // Unit category 4 opens the currency screen instead of the converter. It passes
                // its position and the category's colour from ListCallback.categoryColors.
                intent = new Intent(activity, CurrencyActivity.class).putExtra("unit_position", category)
                        .putExtra("unit_primary_color", ListCallback.categoryColors[category]);
            } else {
                intent = createConverterIntent(activity, category, title, iconRes);
                // The default converter screen of the settings: 1 side by side, 2 batch.
                int screen = getPreferences(activity).getInt("default_conv_screen", 0);
                // The saved default converter screen picks the class: 0 or unset keeps the classic
                // converter, 1 opens side by side, and any other value opens the batch screen.
                if (screen != 0) {
                    intent.setClass(activity, screen == 1 ? LegacySideBySideActivity.class : LegacyBatchActivity.class);
                }
                // A negative fromIdx, such as -1, adds no from_idx extra.
                if (fromIdx >= 0) {
                    intent.putExtra("from_idx", fromIdx);
                }
            }
        } else if (tab == 1) {
            // The pro tab opens the category list of pro tools with its index and title.
            intent = new Intent(activity, ProCategoryActivity.class).putExtra("category_pos", category).putExtra("title", title);
        } else if (tab < TAB_SCREENS.length && category >= 0 && category < TAB_SCREENS[tab].length) {
            // Tabs 2 to 4 look up TAB_SCREENS after the index is checked against that tab's row.
            // Tabs 0 and 1 are handled above, so their null rows are never read. For example, tab
            // 2 index 0 gives CompassActivity, index 2 gives the string inductor, and index 32
            // gives null.
            Object screen = TAB_SCREENS[tab][category];
            if (screen instanceof String) {
                // A string is a pro tool id, passed as pro_tool_id to ProToolActivity. Such ids
                // match keys registered in ProToolRegistry, for example inductor in its tools
                // category.
                intent = new Intent(activity, ProToolActivity.class).putExtra("pro_tool_id", (String) screen);
            } else if (screen != null) {
                // A class is opened directly, while a null entry leaves intent null.
                intent = new Intent(activity, (Class<?>) screen);
            }
        }
        if (intent == null) {
            // Unknown tabs, out-of-range indices and null entries all end here with a short toast
            // instead of a launch.
            Toast.makeText(activity, R.string.feature_coming_soon, Toast.LENGTH_SHORT).show();
            return;
        }
        launch(activity, intent);
    }

    public static void launch(Activity activity, Intent intent) {
        // Every launch from openCategory goes through this one method.
        activity.startActivity(intent);
    }
}
