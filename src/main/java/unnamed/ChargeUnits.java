package unnamed;

public interface ChargeUnits {
    public static final double[][] CONVERSION_MATRIX = ArrayUtils.buildRatioMatrix(new double[0]);
    public static final String[] CHARGE_UNIT_NAMES = {"Coulomb", "Megacoulomb", "Kilocoulomb", "Millicoulomb", "Microcoulomb", "Nanocoulomb", "Picocoulomb", "Abcoulomb", "EMU of charge", "Statcoulomb", "ESU of charge", "Franklin", "Ampere-hour", "Ampere-minute", "Ampere-second", "Faraday (based on carbon 12)", "Elementary charge"};
    public static final String[] CHARGE_UNIT_ABBREVIATIONS = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
}
