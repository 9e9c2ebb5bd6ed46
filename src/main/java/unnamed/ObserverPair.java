/*
 * Holds the two given observers together in one PairedObservers instance.
 */
package unnamed;

public final class ObserverPair {
    public final PairedObservers pair;

    public ObserverPair(
        ValueObserver first,
        ValueObserver second) {
      this.pair = new PairedObservers(first, second);
    }
}
