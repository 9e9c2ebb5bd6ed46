package com.torlarex.apptools.keypad;

import java.text.DecimalFormatSymbols;

/**
 * The numeric keypad of the converter screens. The screen shows the typed number in the locale's
 * digits, while currentValue keeps the same number in plain ASCII for parsing.
 */
public final class KeypadInput {

    /** The typed number in ASCII digits, with "." as the decimal point. */
    public static String currentValue = "0";

    private KeypadInput() {
    }

    /** True when the locale writes decimals with a comma. */
    public static boolean usesCommaDecimal() {
        return DecimalFormatSymbols.getInstance().getDecimalSeparator() == ',';
    }

    /**
     * Applies one key to the shown text and to currentValue and returns the new shown text.
     * shownKey is the key as shown (a local digit, "." or ","), asciiKey the same key in ASCII;
     * "del" removes the last character and "sign" turns the sign. isComma tells that the decimal
     * key is a comma.
     */
    public static String processKey(String shown, String shownKey, String asciiKey, boolean isComma) {
        String raw = currentValue;
        if (asciiKey.equals("del")) {
            shown = shown.isEmpty() ? shown : shown.substring(0, shown.length() - 1);
            raw = raw.isEmpty() ? raw : raw.substring(0, raw.length() - 1);
            if (raw.isEmpty() || raw.equals("-")) {
                shown = "0";
                raw = "0";
            }
        } else if (asciiKey.equals("sign")) {
            if (raw.startsWith("-")) {
                shown = shown.startsWith("-") ? shown.substring(1) : shown;
                raw = raw.substring(1);
            } else if (!raw.equals("0")) {
                shown = "-" + shown;
                raw = "-" + raw;
            }
        } else if (asciiKey.equals(".") || asciiKey.equals(",")) {
            if (!raw.contains(".")) {
                shown = shown + (isComma ? "," : ".");
                raw = raw + ".";
            }
        } else if (raw.equals("0")) {
            shown = shownKey;
            raw = asciiKey;
        } else if (raw.equals("-0")) {
            shown = "-" + shownKey;
            raw = "-" + asciiKey;
        } else {
            shown = shown + shownKey;
            raw = raw + asciiKey;
        }
        currentValue = raw;
        return shown;
    }
}
