package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The result format of the converter screens from the number-format setting
 * (numberFormatPrefsFile/number_format_choice: 0 plain, 1 thousands separators, 2 scientific) and
 * the decimal-places setting: with 3 places, 1234.5 shows as "1234.500", "1,234.5" or "1.234E03".
 */
public final class NumberFormatFactory {

    private NumberFormatFactory() {
    }

    public static DecimalFormat create(int choice, int places) {
        StringBuilder zeros = new StringBuilder();
        StringBuilder hashes = new StringBuilder();
        for (int i = 0; i < places; i++) {
            zeros.append('0');
            hashes.append('#');
        }
        String point = places > 0 ? "." : "";
        switch (choice) {
            case 0:
                return new DecimalFormat("0" + point + zeros, DecimalFormatSymbols.getInstance(Locale.US));
            case 2:
                return new DecimalFormat("0" + point + hashes + "E00", DecimalFormatSymbols.getInstance(Locale.US));
            default:
                return new DecimalFormat("#,##0" + point + hashes);
        }
    }
}
