/*
 * Torque units whose names and symbols share index order with the base values, each given as that
 * unit's size in newton meters, which buildRatioMatrix turns into a matrix.
 */
package unnamed;

public interface UnitConversionTable {
    String[] names = new String[]{"newton meter", "newton centimeter", "newton millimeter", "kilonewton meter", "dyne meter", "dyne centimeter", "dyne millimeter", "kilogram-force meter", "kilogram-force centimeter", "kilogram-force millimeter", "gram-force meter", "gram-force centimeter", "gram-force millimeter", "ounce-force foot", "ounce-force inch", "pound-force foot", "pound-force inch"};
    String[] symbols = new String[]{"N*m", "N*cm", "N*mm", "kN*m", "dyn*m", "dyn*cm", "dyn*mm", "kgf*m", "kgf*cm", "kgf*mm", "gf*m", "gf*cm", "gf*mm", "ozf*ft", "ozf*in", "lbf*ft", "lbf*in"};
    /**
     * kgf*m is 9.80665 N*m and lbf*ft is 1.3558179483314003 N*m, so 1 kgf*m is about 7.233 lbf*ft.
     */
    double[][] factors = ArrayUtils.buildRatioMatrix(new double[]{1.0, 0.01, 0.001, 1000.0, 1.0e-5, 1.0e-7, 1.0e-8, 9.80665, 0.0980665, 0.00980665, 0.00980665, 0.0000980665, 0.000009806649999999999, 0.08473862177071252, 0.007061551814226043, 1.3558179483314003, 0.11298482902761668});
}
