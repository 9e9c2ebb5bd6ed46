/*
 * Builds all 100 rows once, in the constructor, and hands them to TextRowsAdapter; each row holds
 * four strings made by the static converters below.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The number table: 1 to 100 in Hindu-Arabic digits, Roman numerals, Eastern Arabic digits and Japanese numerals. */
public final class NumeralTableAdapter extends TextRowsAdapter {

    private static final int[] ROMAN_VALUES = {100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] ROMAN_SYMBOLS = {"C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
    private static final String JAPANESE_DIGITS = "〇一二三四五六七八九";

    public NumeralTableAdapter() {
        super(rows());
    }

    private static List<String[]> rows() {
        List<String[]> rows = new ArrayList<>();
        for (int n = 1; n <= 100; n++) {
            rows.add(new String[]{String.valueOf(n), roman(n), easternArabic(n), japanese(n)});
        }
        return rows;
    }

    static String roman(int n) {
        StringBuilder out = new StringBuilder();
        // Greedy subtraction from the largest value, with the subtractive pairs listed as values
        // of their own: 94 takes XC, leaving 4, then IV, giving XCIV.
        for (int i = 0; i < ROMAN_VALUES.length; i++) {
            for (; n >= ROMAN_VALUES[i]; n -= ROMAN_VALUES[i]) {
                out.append(ROMAN_SYMBOLS[i]);
            }
        }
        return out.toString();
    }

    static String easternArabic(int n) {
        StringBuilder out = new StringBuilder();
        for (char digit : String.valueOf(n).toCharArray()) {
            // Each ASCII digit is shifted onto the run starting at U+0660, so 42 becomes U+0664
            // followed by U+0662.
            out.append((char) ('\u0660' + digit - '0'));
        }
        return out.toString();
    }

    /** Up to 100: tens as a digit before 十 (none for one ten), then the units; 100 is 百. */
    static String japanese(int n) {
        if (n == 100) {
            return "百";
        }
        int tens = n / 10, units = n % 10;
        // 35 gives tens 3 and units 5, so 三十五; 10 gives 十 alone; 7 gives only 七.
        String out = tens == 0 ? "" : (tens == 1 ? "" : String.valueOf(JAPANESE_DIGITS.charAt(tens))) + "十";
        return units == 0 ? out : out + JAPANESE_DIGITS.charAt(units);
    }
}
