/*
 * Parallel tables for five permeance units. Entry i of names, symbols and the factor list
 * describes the same unit, so all three must keep the same order and count.
 */
package unnamed;

public interface UnitConstants2 {

    String[] names = {
            "kilogram/pascal/second/square meter",
            "permeability (0\u00b0C)",
            "permeability (23\u00b0C)",
            "permeability inches (0\u00b0C)",
            "permeability inches (23\u00b0C)"
    };

    String[] symbols = {
            "kg/(Pa*s*m²)",
            "perm (0°C)",
            "perm (23°C)",
            "perm*in (0°C)",
            "perm*in (23°C)"
    };

    /**
     * Each factor is given relative to the first unit, whose factor is 1.0. buildRatioMatrix turns
     * the list into the table read as values.
     */
    double[][] values = ArrayUtils.buildRatioMatrix(new double[]{
            1.0,
            5.72135e-11,
            5.74525e-11,
            1.45322e-12,
            1.45929e-12
    });

}
