package com.torlarex.unitconverter.common;

import java.text.DecimalFormat;

/**
 * The result format of the converter screens: always the chosen number of decimal places, e.g.
 * 3 gives "0.000".
 */
public final class DecimalFormatFactory {

    private DecimalFormatFactory() {
    }

    public static DecimalFormat create(int places) {
        StringBuilder pattern = new StringBuilder("0");
        if (places > 0) {
            pattern.append('.');
            for (int i = 0; i < places; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString());
    }
}
