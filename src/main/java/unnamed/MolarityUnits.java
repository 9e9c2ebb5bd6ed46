/*
 * Defines six molarity units as parallel arrays of symbol, name and factor, with factors relative
 * to nmol/L and passed to ArrayUtils.buildRatioMatrix.
 */
package unnamed;

/**
 * Molarity units: conversion factors, full names and symbols.
 */
public interface MolarityUnits {

    String[] unitSymbols = {
            "nmol/L",
            "pmol/L",
            "\u00B5g/dL",
            "\u00B5g/100mL",
            "\u00B5g%",
            "\u00B5g/L"
    };

    String[] unitNames = {
            "nanomole per litre",
            "picomole per " + " litre",
            "microgram per decilitre",
            "microgram per 100 millilitres",
            "microgram per cent",
            "microgram per litre"
    };

    /**
     * pmol/L is 1e-3 of the base unit; the three per-100-mL microgram units share 1/44.5, and µg/L
     * is ten times smaller at 1/445.
     */
    double[][] conversionFactors = ArrayUtils.buildRatioMatrix(new double[]{
            1e0,
            1e-3,
            1.0 / 44.5,
            1.0 / 44.5,
            1.0 / 44.5,
            1.0 / 445.0
    });

}
