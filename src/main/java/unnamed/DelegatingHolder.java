/*
 * Holds a single WrappedValue, set once at construction.
 */
package unnamed;

public final class DelegatingHolder {

    public final WrappedValue delegate;

    public DelegatingHolder(WrappedValue delegate) {
        this.delegate = delegate;
    }
}
