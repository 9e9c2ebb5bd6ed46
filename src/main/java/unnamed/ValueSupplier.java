/*
 * Single-method supplier interface that returns an untyped Object value.
 */
package unnamed;

public interface ValueSupplier {
    Object get();
}
