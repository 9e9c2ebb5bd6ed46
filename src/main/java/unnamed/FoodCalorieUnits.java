/*
 * Defines eleven food units as parallel arrays, so one index selects the same unit's symbol, full
 * name and factor. The factors are built relative to a 285 kcal pizza slice and passed to
 * ArrayUtils.buildRatioMatrix.
 */
package unnamed;

/**
 * Food calorie units, relative to a slice of pizza: conversion factors, full names and symbols.
 */
public interface FoodCalorieUnits {

    String[] unitSymbols = {
            "Pizza",
            "Burgers",
            "Buns",
            "Apples",
            "C.Bars",
            "Bananas",
            "Cookies",
            "Eggs",
            "Potatoes",
            "Donuts",
            "Soda Cans"
    };

    String[] unitNames = {
            "A Slice of Pizza(285 K.Cal)",
            "Cheeseburger (400 K.Cal)",
            "Bun (100 K.Cal)",
            "Apple (120 K.Cal)",
            "Chocolate Bar (200 K.Cal)",
            "Banana (100 K.Cal)",
            "A Cookie (50 K.Cal)",
            "Fried Egg (80 K.Cal)",
            "Potato (200 K.Cal)",
            "A Donut (250 K.Cal)",
            "Soda Can (120 K.Cal)"
    };

    /**
     * Each entry is the kcal value in unitNames divided by 285, so pizza is 1.0, a cheeseburger is
     * 400/285 ≈ 1.404 and a cookie is 50/285 ≈ 0.175.
     */
    double[][] conversionFactors = ArrayUtils.buildRatioMatrix(new double[]{
            1.0,
            400.0 / 285.0,
            100.0 / 285.0,
            120 / 285.0,
            200 / 285.0,
            100.0 / 285.0,
            50.0 / 285.0,
            80.0 / 285.0,
            200.0 / 285.0,
            250.0 / 285.0,
            120.0 / 285.0
    });

}
