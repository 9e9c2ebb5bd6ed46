/*
 * Defines eight specific-volume units as parallel arrays of symbol, name and factor, with factors
 * relative to m3/kg and passed to ArrayUtils.buildRatioMatrix.
 */
package unnamed;

/**
 * Specific volume units: conversion factors, full names and symbols.
 */
public interface SpecificVolumeUnits {

    String[] unitSymbols = {
            "m3/kg",
            "cm3/g",
            "L/kg",
            "L/g",
            "ft3/kg",
            "ft3/lb",
            "gal (US)/lb",
            "gal (UK)/lb"
    };

    String[] unitNames = {
            "cubic meter/kilogram",
            "cubic centimeter/gram",
            "liter/kilogram",
            "liter/gram",
            "cubic foot/kilogram",
            "cubic foot/pound",
            "gallon (US)/pound",
            "gallon (UK)/pound"
    };

    /**
     * Derived from the base unit: cm3/g is 1e-6 m3 per 1e-3 kg = 1e-3, and ft3/lb is 0.028316847 /
     * 0.45359237 ≈ 0.06243.
     */
    double[][] conversionFactors = ArrayUtils.buildRatioMatrix(new double[]{
            1.0,
            1.0 / 1000.0,
            1.0 / 1000.0,
            1.0,
            0.028316847,
            0.06242796,
            0.008345404,
            0.010022413
    });

}
