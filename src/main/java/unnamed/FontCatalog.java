package unnamed;

import com.torlarex.unitconverter.R;

/**
 * The fonts to choose from, by index (ucV3Prefs font, 1 when none was chosen): each name with its
 * font resource; 0 is the system's own font.
 */
public final class FontCatalog {

    private FontCatalog() {
    }

    public static final String[] FONT_NAMES = {
            "System default", "DejaVu Sans", "DejaVu Serif", "DejaVu Sans Mono"
    };

    public static final int[] FONT_FILES = {
            0, R.font.dejavu_sans, R.font.dejavu_serif, R.font.dejavu_sans_mono
    };
}
