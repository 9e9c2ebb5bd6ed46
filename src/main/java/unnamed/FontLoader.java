package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * Loads a font of the FontCatalog.
 */
public final class FontLoader {

    private FontLoader() {
    }

    /** The typeface of a font resource; null for 0, the system's own font. */
    public static Typeface load(Context context, int fontRes) {
        return fontRes == 0 ? null : ResourcesCompat.getFont(context, fontRes);
    }
}
