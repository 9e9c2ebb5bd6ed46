package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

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
}
