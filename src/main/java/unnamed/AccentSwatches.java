package unnamed;

/**
 * The custom accent colours offered over a skin (ucV3Prefs custom_accent is an index here, -1 for
 * none).
 */
public final class AccentSwatches {

    private AccentSwatches() {
    }

    public static final int[] COLORS = {
            0xFF2962FF, 0xFF00B8D4, 0xFF00BFA5, 0xFF00C853, 0xFFAEEA00,
            0xFFFFD600, 0xFFFF6D00, 0xFFD50000, 0xFFC51162, 0xFFAA00FF
    };

    public static final String[] NAMES = {
            "Blue", "Cyan", "Teal", "Green", "Lime",
            "Yellow", "Orange", "Red", "Pink", "Purple"
    };
}
