package unnamed;

/**
 * Single-method callback taking one ValueEvent, usable as a lambda target.
 */
public interface ValueListener {
    void onValue(ValueEvent result);
}
