package com.torlarex.unitconverter.units;

import java.util.List;

/**
 * The JConvert conversion types, loaded once and kept for later visits of the US volume screen,
 * and the JConvert names of its units, in the order of units_volume_common_codes / _names.
 */
public final class ConversionCache {

    public static List conversionTypes;

    public static final String[] conversionUnits = {
            "gallon (US)", "quart (US)", "pint (US)", "cup (US)", "fluid ounce (US)",
            "tablespoon (US)", "teaspoon (US)", "cubic inch", "cubic foot", "cubic yard",
            "barrel (oil)", "acre-foot", "liter", "milliliter", "cubic meter"
    };

    private ConversionCache() {
    }
}
