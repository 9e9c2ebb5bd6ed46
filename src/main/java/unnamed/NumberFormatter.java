package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Number formatting of the pro tools' results. */
public final class NumberFormatter {

    private NumberFormatter() {
    }

    /**
     * The value rounded half up to at most the given places, without trailing zeros or grouping,
     * with '.' as the decimal point: format(3.14159, 2) is "3.14", format(2.5, 3) is "2.5". A value
     * that is not finite shows as a dash.
     */
    public static String format(double value, int places) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return "\u2014";
        BigDecimal rounded = BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).stripTrailingZeros();
        if (rounded.signum() == 0) return "0";
        return rounded.toPlainString();
    }
}
