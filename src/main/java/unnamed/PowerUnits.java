package unnamed;

public interface PowerUnits {
    public static final double[][] EMPTY_MATRIX = ArrayUtils.buildRatioMatrix(new double[0]);
    public static final String[] POWER_UNIT_NAMES = {"watt", "exawatt", "petawatt", "terawatt", "gigawatt", "megawatt", "kilowatt", "hectowatt", "dekawatt", "deciwatt", "centiwatt", "milliwatt", "microwatt", "nanowatt", "picowatt", "femtowatt", "attowatt", "horsepower", "horsepower (550 ft*lbf/s)", "horsepower (metric)", "horsepower (boiler)", "horsepower (electric)", "horsepower (water)", "pferdestarke (ps)", "", "Btu (IT)/minute", "Btu (IT)/second", "", "", "", "", "", "ton (refrigeration)", "kilocalorie (IT)/hour", "kilocalorie (IT)/minute", "kilocalorie (IT)/second", "kilocalorie (th)/hour", "kilocalorie (th)/minute", "kilocalorie (th)/second", "calorie (IT)/hour", "calorie (IT)/minute", "calorie (IT)/second", "calorie (th)/hour", "calorie (th)/minute", "calorie (th)/second", "foot pound-force/hour", "foot pound-force/minute", "foot pound-force/second", "pound-foot/hour", "pound-foot/minute", "pound-foot/second", "erg/second", "kilovolt ampere", "volt ampere", "newton meter/second", "joule/second", "exajoule/second", "petajoule/second", "terajoule/second", "gigajoule/second", "megajoule/second", "kilojoule/second", "hectojoule/second", "dekajoule/second", "decijoule/second", "centijoule/second", "millijoule/second", "microjoule/second", "nanojoule/second", "picojoule/second", "femtojoule/second", "attojoule/second", "joule/hour", "joule/minute", "kilojoule/hour", "kilojoule/minute"};
    public static final String[] POWER_UNIT_SYMBOLS = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", ""};
}
