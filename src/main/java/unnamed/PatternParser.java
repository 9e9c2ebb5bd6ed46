package unnamed;

/** The flasher's saved pattern names back to their codes 1 to 13, in the order of its list. */
public final class PatternParser {

    public static final String[] NAMES = {
            "LEFT_INDICATOR", "RIGHT_INDICATOR", "PARKING_BOTH", "FULL_RED", "FULL_ORANGE",
            "FULL_GREEN", "FULL_BLUE", "COPS_RED_BLUE", "WHITE_STROBE_FAST", "WHITE_STROBE_SLOW",
            "FULL_YELLOW_HAZARD", "RGB_CYCLE", "SOS_MORSE"};

    private PatternParser() {
    }

    /** Throws IllegalArgumentException for a name that is no pattern. */
    public static int parse(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("No flasher pattern " + name);
    }
}
