/*
 * Immutable pair of an index and a time in milliseconds.
 */
package unnamed;

public final class Position {
    public final int index;
    public final long timeMs;

    public Position(int index, long timeMs) {
        this.index = index;
        this.timeMs = timeMs;
    }
}
