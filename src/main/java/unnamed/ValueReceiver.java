package unnamed;

/** Takes a number pasted into a value. */
public interface ValueReceiver {
    void onValue(double value);
}
