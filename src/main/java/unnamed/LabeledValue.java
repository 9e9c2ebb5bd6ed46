/*
 * Immutable pairing of a text label with a NumericValue, both fixed at construction.
 */
package unnamed;

public final class LabeledValue {
   public final String label;
   public final NumericValue value;

   public LabeledValue(String label, NumericValue value) {
      this.label = label;
      this.value = value;
   }
}
