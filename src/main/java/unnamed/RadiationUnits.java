/*
 * Lists radiation exposure units as parallel arrays, so one index gives a unit's name, symbol and
 * factor; index 3, for example, is roentgen, R, 0.000258 C/kg.
 */
package unnamed;

public interface RadiationUnits {
    public static final String[] unitNames = {"coulomb/kilogram", "millicoulomb/kilogram", "microcoulomb/kilogram", "roentgen", "tissue roentgen", "parker", "rep"};
    public static final String[] unitSymbols = {"C/kg", "mC/kg", "µC/kg", "R", "tissue R", "parker", "rep"};

    // Conversion factors relative to the first unit
    public static final double[][] conversionFactors = ArrayUtils.buildRatioMatrix(new double[]{1.0, 0.001, 0.000001, 0.000258, 0.000258, 0.000258, 0.000258});
}
