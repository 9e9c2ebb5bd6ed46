/*
 * Stand-in for the JConvert library (not served by any registry here): converts a value between
 * two units of one conversion type.
 */
package com.edsdev.jconvert.presentation;

import com.edsdev.jconvert.domain.ConversionType;

public class ConversionTypeData {

    private final ConversionType type;

    public ConversionTypeData(ConversionType type) {
        this.type = type;
    }

    public Double convert(double value, String fromUnit, String toUnit) {
        return value * type.getSize(fromUnit) / type.getSize(toUnit);
    }
}
