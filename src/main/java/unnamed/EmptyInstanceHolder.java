/*
 * Exposes one shared instance, created once when the class initializes; the empty map fetched
 * during that setup is not stored anywhere.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class EmptyInstanceHolder {
   public static final EmptyInstanceHolder INSTANCE;

   static {
      EmptyInstanceHolder instance = new EmptyInstanceHolder();
      Map emptyMap = Collections.emptyMap();
      INSTANCE = instance;
   }
}
