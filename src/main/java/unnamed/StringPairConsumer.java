/*
 * Consumer that passes its two stored strings, in order, to the PairCallback given as its
 * argument.
 */
package unnamed;

public final class StringPairConsumer implements IConsumer {
   public final String first3;
   public final String second3;

   public StringPairConsumer(final String first, final String second) {
      super();
      this.first3 = first;
      this.second3 = second;
   }

    @Override
    public void accept(Object obj) {
        ((PairCallback) obj).onPair(this.first3, this.second3);
    }
}
