/*
 * Wraps a Set by passing it to the CodedOutputWriter constructor, adding no members of its own.
 */
package unnamed;

import java.util.Set;

public final class ArraySetView extends CodedOutputWriter {
   public ArraySetView(Set set) {
      super(set);
   }
}
