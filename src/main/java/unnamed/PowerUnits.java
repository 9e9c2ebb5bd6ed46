/*
 * Defines the power unit table as three arrays of 76 entries each. One array holds numeric
 * factors, one the unit names and one the symbols. Entries line up by index, so index 6 is
 * kilowatt, "kW" and 1000.0. The factor array is not kept as given: it is passed to
 * ArrayUtils.buildRatioMatrix, and that call's two-dimensional result is the table stored here.
 */
package unnamed;

public interface PowerUnits {
    /**
     * Each factor is the size of its unit in watts: watt at index 0 is 1.0, kilowatt at 6 is
     * 1000.0 and horsepower at 17 is 745.6998715822702. Two factors give a ratio between units;
     * 1000.0 / 745.6998715822702 ≈ 1.341 horsepower per kilowatt. Insert or remove a unit at the
     * same index in all three arrays, or every later name and symbol will pair with the wrong
     * factor.
     */
    public static final double[][] EMPTY_MATRIX = ArrayUtils.buildRatioMatrix(new double[]{
            1.0, 1.0E18, 1.0E15, 1.0E12, 1.0E9, 1000000.0,
            1000.0, 100.0, 10.0, 0.1, 0.01, 0.001,
            1.0E-6, 1.0E-9, 1.0E-12, 1.0E-15, 1.0E-18, 745.6998715822702,
            745.6998715822702, 735.49875, 9809.5, 746.0, 746.043, 735.49875,
            0.2930710701722222, 17.584264210333334, 1055.05585262, 0.29287507346913577, 17.572504408148145, 1054.3502644888888,
            293071.0701722222, 293.0710701722222, 3516.8528420667, 1.163, 69.78, 4186.8,
            1.1622222222222223, 69.73333333333333, 4184.0, 0.001163, 0.06978, 4.1868,
            0.0011622222222222223, 0.06973333333333334, 4.184, 0.0003766160967587223, 0.02259696580552334, 1.3558179483314003,
            0.0003766160967587223, 0.02259696580552334, 1.3558179483314003, 1.0E-7, 1000.0, 1.0,
            1.0, 1.0, 1.0E18, 1.0E15, 1.0E12, 1.0E9,
            1000000.0, 1000.0, 100.0, 10.0, 0.1, 0.01,
            0.001, 1.0E-6, 1.0E-9, 1.0E-12, 1.0E-15, 1.0E-18,
            0.0002777777777777778, 0.016666666666666666, 0.2777777777777778, 16.666666666666668});
    /**
     * Display names by index. Some units share a factor, such as both horsepower entries at 17 and
     * 18, and joule/second with watt.
     */
    public static final String[] POWER_UNIT_NAMES = {"watt", "exawatt", "petawatt", "terawatt", "gigawatt", "megawatt", "kilowatt", "hectowatt", "dekawatt", "deciwatt", "centiwatt", "milliwatt", "microwatt", "nanowatt", "picowatt", "femtowatt", "attowatt", "horsepower", "horsepower (550 ft*lbf/s)", "horsepower (metric)", "horsepower (boiler)", "horsepower (electric)", "horsepower (water)", "pferdestarke (ps)", "Btu (IT)/hour", "Btu (IT)/minute", "Btu (IT)/second", "Btu (th)/hour", "Btu (th)/minute", "Btu (th)/second", "MBtu (IT)/hour", "MBH", "ton (refrigeration)", "kilocalorie (IT)/hour", "kilocalorie (IT)/minute", "kilocalorie (IT)/second", "kilocalorie (th)/hour", "kilocalorie (th)/minute", "kilocalorie (th)/second", "calorie (IT)/hour", "calorie (IT)/minute", "calorie (IT)/second", "calorie (th)/hour", "calorie (th)/minute", "calorie (th)/second", "foot pound-force/hour", "foot pound-force/minute", "foot pound-force/second", "pound-foot/hour", "pound-foot/minute", "pound-foot/second", "erg/second", "kilovolt ampere", "volt ampere", "newton meter/second", "joule/second", "exajoule/second", "petajoule/second", "terajoule/second", "gigajoule/second", "megajoule/second", "kilojoule/second", "hectojoule/second", "dekajoule/second", "decijoule/second", "centijoule/second", "millijoule/second", "microjoule/second", "nanojoule/second", "picojoule/second", "femtojoule/second", "attojoule/second", "joule/hour", "joule/minute", "kilojoule/hour", "kilojoule/minute"};
    /**
     * Short symbols by the same index. Some repeat, such as "hp" at 17 and 18, so a symbol alone
     * does not identify a unit.
     */
    public static final String[] POWER_UNIT_SYMBOLS = {
            "W", "EW", "PW", "TW", "GW", "MW", "kW", "hW", "daW", "dW",
            "cW", "mW", "µW", "nW", "pW", "fW", "aW", "hp", "hp", "hp (metric)",
            "hp (boiler)", "hp (electric)", "hp (water)", "ps", "Btu/h", "Btu/min", "Btu/s", "Btu (th)/h", "Btu (th)/min", "Btu (th)/s",
            "MBtu/h", "MBH", "ton", "kcal/h", "kcal/min", "kcal/s", "kcal (th)/h", "kcal (th)/min", "kcal (th)/s", "cal/h",
            "cal/min", "cal/s", "cal (th)/h", "cal (th)/min", "cal (th)/s", "ft*lbf/h", "ft*lbf/min", "ft*lbf/s", "lbf*ft/h", "lbf*ft/min",
            "lbf*ft/s", "erg/s", "kV*A", "V*A", "N*m/s", "J/s", "EJ/s", "PJ/s", "TJ/s", "GJ/s",
            "MJ/s", "kJ/s", "hJ/s", "daJ/s", "dJ/s", "cJ/s", "mJ/s", "µJ/s", "nJ/s", "pJ/s",
            "fJ/s", "aJ/s", "J/h", "J/min", "kJ/h", "kJ/min"};
}
