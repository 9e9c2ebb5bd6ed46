/*
 * Receives two strings together in a single onPair call.
 */
package unnamed;

public interface PairCallback {
    void onPair(String left, String right);
}
