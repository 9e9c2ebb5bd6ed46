/*
 * Stand-in for the JConvert library (not served by any registry here): a conversion type is a
 * named set of units, each with its size in one base unit of the type. Only the members the app
 * calls.
 */
package com.edsdev.jconvert.domain;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConversionType {

    private final String typeName;
    private final Map<String, Double> unitSizes = new LinkedHashMap<>();

    public ConversionType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    /** Adds a unit of the given size in the type's base unit. */
    public ConversionType addUnit(String unitName, double size) {
        unitSizes.put(unitName, size);
        return this;
    }

    /** The unit's size in the base unit; throws for a unit the type does not have. */
    public double getSize(String unitName) {
        Double size = unitSizes.get(unitName);
        if (size == null) {
            throw new IllegalArgumentException("No unit " + unitName + " in " + typeName);
        }
        return size;
    }
}
