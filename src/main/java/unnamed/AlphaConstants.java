/*
 * Holds the alpha channel, taken once from a fixed packed ARGB color.
 */
package unnamed;

import android.graphics.Color;

public abstract class AlphaConstants {
   public static final int SHADOW_ALPHA = Color.alpha(-1728053248);
}
