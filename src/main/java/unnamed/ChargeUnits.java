/*
 * Holds three parallel tables for electric charge units, where one index gives a unit's factor,
 * display name and abbreviation; ArrayUtils.buildRatioMatrix turns the factors into a matrix.
 */
package unnamed;

public interface ChargeUnits {
    /**
     * Coulomb is 1.0, so each factor is the unit's size in coulombs, e.g. Kilocoulomb 1000.0 and
     * Millicoulomb 0.001; keep the order aligned with both arrays.
     */
    public static final double[][] CONVERSION_MATRIX = ArrayUtils.buildRatioMatrix(new double[]{1.0, 1000000.0, 1000.0, 0.001, 1.0E-6, 1.0E-9, 1.0E-12, 10.0, 10.0, 3.3356409519815204E-10, 3.3356409519815204E-10, 3.3356409519815204E-10, 3600.0, 60.0, 1.0, 96485.3383, 1.602176634E-19});
    public static final String[] CHARGE_UNIT_NAMES = {"Coulomb", "Megacoulomb", "Kilocoulomb", "Millicoulomb", "Microcoulomb", "Nanocoulomb", "Picocoulomb", "Abcoulomb", "EMU of charge", "Statcoulomb", "ESU of charge", "Franklin", "Ampere-hour", "Ampere-minute", "Ampere-second", "Faraday (based on carbon 12)", "Elementary charge"};
    public static final String[] CHARGE_UNIT_ABBREVIATIONS = {"C", "MC", "kC", "mC", "µC", "nC", "pC", "abC", "EMU", "stC", "ESU", "Fr", "A*h", "A*min", "A*s", "F (C12)", "e"};
}
