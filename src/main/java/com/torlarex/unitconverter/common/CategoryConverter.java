package com.torlarex.unitconverter.common;

/**
 * Converts between the units of one category of the older converter screens. Each category holds
 * the size of each of its units in one base unit, in the order of its unit arrays
 * (units_<category>_codes / _names); a value in unit fromUnit times the ratio of the two sizes is
 * the value in unit toUnit. The screens set fromUnit and toUnit before each convert call.
 */
public final class CategoryConverter {

    /** Category 18, in the order of units_cooking_codes. */
    public static final CategoryConverter COOKING = new CategoryConverter(new double[]{1.0, 1000.0, 4.92892159375, 14.78676478125, 29.5735295625, 236.5882365, 473.176473, 946.352946, 3785.411784, 5.0, 15.0, 250.0, 28.4130625, 568.26125});

    /** Category 31, in the order of units_inductance_codes. */
    public static final CategoryConverter INDUCTANCE = new CategoryConverter(new double[]{1.0, 1000.0, 0.001, 1e-06, 1e-09, 1e-12, 1e-09, 898755178736.8176, 1.0});

    /** Category 14, in the order of units_force_codes. */
    public static final CategoryConverter FORCE = new CategoryConverter(new double[]{1.0, 1000.0, 0.001, 1e-05, 0.00980665, 9.80665, 9806.65, 4.4482216152605, 0.2780138509537812, 4448.2216152605});

    /** Category 21, in the order of units_power_codes. */
    public static final CategoryConverter POWER = new CategoryConverter(new double[]{1.0, 1000.0, 1000000.0, 1000000000.0, 0.001, 745.6998715822702, 735.49875, 0.2930710701722222, 1055.05585262, 4.1868, 1.163, 1.3558179483314003, 3516.8528420667, 1e-07, 1.0, 1.0});

    /** Category 20, in the order of units_resistance_codes. */
    public static final CategoryConverter RESISTANCE = new CategoryConverter(new double[]{1.0, 1000.0, 1000000.0, 1000000000.0, 0.001, 1e-06, 1e-09, 898755178736.8176, 1.0});

    /** Category 15, in the order of units_sound_codes. */
    public static final CategoryConverter SOUND = new CategoryConverter(new double[]{1.0, 0.1, 0.8685889638065035});

    /** Category 27, in the order of units_torque_codes. */
    public static final CategoryConverter TORQUE = new CategoryConverter(new double[]{1.0, 0.01, 0.001, 1000.0, 1e-05, 1e-07, 1e-08, 9.80665, 0.0980665, 0.00980665, 0.00980665, 9.80665e-05, 9.80665e-06, 0.08473862177071252, 0.007061551814226043, 1.3558179483314003, 0.11298482902761668});

    /** Category 38, in the order of units_charge_codes. */
    public static final CategoryConverter CHARGE = new CategoryConverter(new double[]{1.0, 1000000.0, 1000.0, 0.001, 1e-06, 1e-09, 1e-12, 10.0, 10.0, 3.33564095198152e-10, 3.33564095198152e-10, 3.33564095198152e-10, 3600.0, 60.0, 1.0, 96485.3383, 1.602176634e-19});

    /** Category 36, in the order of units_permeability_codes. */
    public static final CategoryConverter PERMEABILITY = new CategoryConverter(new double[]{1.0, 5.72135e-11, 5.74525e-11, 1.45322e-12, 1.45929e-12});

    public int fromUnit;
    public int toUnit = 1;
    private final double[] unitSizes;

    private CategoryConverter(double[] unitSizes) {
        this.unitSizes = unitSizes;
    }

    /** The value in toUnit; the second argument is not used by these linear categories. */
    public Double convert(Double value, Double unused) {
        return value * unitSizes[fromUnit] / unitSizes[toUnit];
    }
}
