/*
 * Pairs a name with a ResultCache; a null cache throws NullPointerException at construction, while
 * the name may be null.
 */
package unnamed;

import java.util.Objects;

public final class NamedEntry {
   public final String name;
   public final ResultCache cache;

   public NamedEntry(String name, ResultCache cache) {
      Objects.requireNonNull(cache);
      this.name = name;
      this.cache = cache;
   }
}
