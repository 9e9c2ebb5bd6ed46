package com.torlarex.unitconverter;

/**
 * The keypad of the oldest version's converters: gives the input text that follows a key press.
 */
public final class DigitInputHelper {

    private DigitInputHelper() {
    }

    /**
     * key is a digit, "." (added once; "0." when no digit is there yet), "plusMinus" (toggles a
     * leading "-"), "del" (drops the last character) or "clear" (empties the text).
     */
    public static String applyKey(String text, String key) {
        switch (key) {
            case "del":
                return text.isEmpty() ? text : text.substring(0, text.length() - 1);
            case "clear":
                return "";
            case "plusMinus":
                return text.startsWith("-") ? text.substring(1) : "-" + text;
            case ".":
                if (text.contains(".")) {
                    return text;
                }
                return (text.isEmpty() || text.equals("-") ? text + "0" : text) + ".";
            default:
                return text + key;
        }
    }
}
