/*
 * Implements a StateHolder with no record, so getRecord always returns null. Only the active flag
 * varies.
 */
package unnamed;

/**
 * State without a record, either active or new.
 */
public final class EmptyState implements StateHolder {

    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public final boolean isActive() {
        return active;
    }

    @Override
    public final StateRecord getRecord() {
        return null;
    }

    @Override
    public final String toString() {
        // Prints Empty{Active} or Empty{New}.
        return new StringBuilder("Empty{")
                .append(active ? "Active" : "New")
                .append('}').toString();
    }
}
