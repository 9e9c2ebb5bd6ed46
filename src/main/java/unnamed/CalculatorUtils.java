package unnamed;

/**
 * Number helpers of the older calculator screens.
 */
public final class CalculatorUtils {

    private CalculatorUtils() {
    }

    /**
     * The digits of value, read in base from, written in base to (both 2 to 16), capital letters.
     * Throws NumberFormatException when value is not a number of base from.
     */
    public static String convertBase(int from, int to, String value) {
        return Long.toString(Long.parseLong(value, from), to).toUpperCase();
    }
}
