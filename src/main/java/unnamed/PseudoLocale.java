package unnamed;

import java.util.Locale;

/**
 * Holds only NONE, which is always 0. The class cannot be instantiated directly.
 */
public abstract class PseudoLocale {
   public static final int NONE;

   static {
      NONE = 0;
      // Instantiates the pseudo-locales en-XA and ar-XB
      new Locale("en", "XA");
      new Locale("ar", "XB");
   }
}
