/*
 * Describes electric field units as three parallel 13-entry tables matched by index: a factor
 * matrix, symbols and names.
 */
package unnamed;

public interface FieldUnits {
    /**
     * Each input value is that unit's size in volt/meter, e.g. index 1 kV/m is 1000;
     * ArrayUtils.buildRatioMatrix makes the matrix from them.
     */
    double[][] FACTORS = ArrayUtils.buildRatioMatrix(new double[]{
            1.0,
            1000.0,
            100000.0,
            100.0,
            0.001,
            1.0E-6,
            39370.07874015748,
            39.37007874015748,
            39370.07874015748,
            1.0E-6,
            29979.19999934,
            11802.834645298,
            1.0
    });
    String[] SYMBOLS = {"V/m", "kV/m", "kV/cm", "V/cm", "mV/m", "µV/m", "kV/in", "V/in", "V/mil", "abV/cm", "stV/cm", "stV/in", "N/C"};
    String[] NAMES = {"volt/meter", "kilovolt/meter", "kilovolt/centimeter", "volt/centimeter", "millivolt/meter", "microvolt/meter", "kilovolt/inch", "volt/inch", "volt/mil", "abvolt/centimeter", "statvolt/centimeter", "statvolt/inch", "newton/coulomb"};
}
