package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.torlarex.unitconverter.batchunits.BatchUnitConvertActivity;
import com.torlarex.unitconverter.converter.LegacyConverterActivity;
import com.torlarex.unitconverter.converter.LegacySideBySideActivity;
import com.torlarex.unitconverter.units.UnitConvertActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * The older converters' keypad input, and copying a result.
 */
public final class CalculatorUtils {

    /** The value typed so far, with a '.' decimal point and ASCII digits, beside its display. */
    public static String currentValue = "0";

    private CalculatorUtils() {
    }

    /**
     * One key press on the keypad: a digit, the decimal point, "del" or "sign". Returns the new
     * display text and keeps the value in currentValue. comma: the display's decimal point is ','.
     */
    public static String appendInput(String display, String shownKey, String key, boolean comma) {
        String value = currentValue;
        switch (key) {
            case "del":
                if (value.length() <= 1 || (value.length() == 2 && value.startsWith("-"))) {
                    currentValue = "0";
                    return new DecimalFormat("0").format(0);
                }
                currentValue = value.substring(0, value.length() - 1);
                return display.substring(0, display.length() - 1);
            case "sign":
                if (value.startsWith("-")) {
                    currentValue = value.substring(1);
                    return display.substring(1);
                }
                if (value.equals("0")) {
                    return display;
                }
                currentValue = "-" + value;
                return "-" + display;
            case ".":
            case ",":
                if (value.contains(".")) {
                    return display;
                }
                currentValue = value + ".";
                return display + (comma ? "," : shownKey);
            default:
                if (value.equals("0")) {
                    currentValue = key;
                    return shownKey;
                }
                if (value.equals("-0")) {
                    currentValue = "-" + key;
                    return "-" + shownKey;
                }
                currentValue = value + key;
                return display + shownKey;
        }
    }

    /**
     * The value as format shows it, in the form currentValue keeps ('.', no grouping), so that
     * keys typed after a calculator result edit the number the display shows: 2.5 with "0.000"
     * gives "2.500".
     */
    public static String valueAsShown(double value, DecimalFormat format) {
        BigDecimal shown = new BigDecimal(value).setScale(format.getMaximumFractionDigits(), RoundingMode.HALF_EVEN)
                .stripTrailingZeros();
        return shown.setScale(Math.max(shown.scale(), format.getMinimumFractionDigits())).toPlainString();
    }

    /** True when the device's locale writes the decimal point as a comma. */
    public static boolean usesCommaDecimal() {
        return new DecimalFormat("0.00").format(1.23).contains(",");
    }

    /** Copies the text and says so with the given message. */
    public static void copyToClipboard(int messageRes, Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * The digits of value, read in base from, written in base to (both 2 to 16), capital letters.
     * Throws NumberFormatException when value is not a number of base from.
     */
    public static String convertBase(int from, int to, String value) {
        return Long.toString(Long.parseLong(value, from), to).toUpperCase();
    }

    /**
     * The intent that opens a unit category on the converter screen the user chose
     * (appDisplayPrefsFile/convert_screen_preference: 3 the batch list, 1 the simple and 2 the
     * side-by-side view, which are the current version's single and side-by-side converters, else
     * the converter), with every extra those screens read:
     * the category's unit codes and names, the from and to units, its title and colour, the keys
     * under which its last units are kept, where it was opened from, and a favourite's value.
     * Category 4 opens the currency converter.
     */
    public static Intent createConversionIntent(Context context, int category, int fromUnit, boolean isSearch,
                                                boolean isFromWidget, boolean isFavUnit, int toUnit, String favValue) {
        Intent intent = new Intent();
        int screen = context.getSharedPreferences("appDisplayPrefsFile", Context.MODE_PRIVATE)
                .getInt("convert_screen_preference", 0);
        if (category == 4) {
            intent.setClassName(context, "com.torlarex.unitconverter.currency.CurrencyActivity");
        } else if (screen == 3) {
            intent.setClass(context, BatchUnitConvertActivity.class);
        } else if (screen == 1 || screen == 2) {
            intent.setClass(context, screen == 1 ? LegacyConverterActivity.class : LegacySideBySideActivity.class);
            putViewExtras(context, intent, category, fromUnit, toUnit, isFavUnit ? favValue : null);
        } else {
            intent.setClass(context, UnitConvertActivity.class);
        }
        UnitCategory units = UnitCategory.get(category);
        if (units != null) {
            String[] names = new String[units.nameIds.length];
            for (int i = 0; i < names.length; i++) {
                names[i] = context.getString(units.nameIds[i]);
            }
            intent.putExtra("array_unit_code", units.codes);
            intent.putExtra("array_unit_name", names);
            intent.putExtra("array_translated_unit_name", units.nameIds);
        } else if (category == 4) {
            intent.putExtra("array_unit_code", CurrencyData.CODES);
            intent.putExtra("array_unit_name", CurrencyData.NAMES);
        }
        intent.putExtra("unit_position", category);
        intent.putExtra("from_unit_number", fromUnit);
        intent.putExtra("to_unit_number", toUnit);
        intent.putExtra("toolbar_title", ListCallback.categoryNameResIds[category]);
        intent.putExtra("unit_primary_color", ListCallback.categoryColors[category]);
        intent.putExtra("last_converted_from", category + "_last_converted_from");
        intent.putExtra("last_converted_to", category + "_last_converted_to");
        intent.putExtra("is_search", isSearch);
        intent.putExtra("is_from_widget", isFromWidget);
        intent.putExtra("is_fav_unit", isFavUnit);
        intent.putExtra("default_fav_from_unit_value", favValue);
        if (isFromWidget) {
            // The widget starts it from a broadcast, outside any task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * The extras the current version's single and side-by-side converters read, for an older
     * converter screen's category, from and to units and typed value (null: their own start value).
     */
    public static void putViewExtras(Context context, Intent intent, int category, int fromUnit, int toUnit, String input) {
        intent.putExtras(PreferenceUtils.createConverterIntent(context, category,
                context.getString(ListCallback.categoryNameResIds[category]), ListCallback.UNIT_ICONS[category]));
        intent.putExtra("from_idx", fromUnit).putExtra("to_idx", toUnit).putExtra("input", input);
    }
}
