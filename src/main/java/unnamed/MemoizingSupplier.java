/*
 * Computes a delegate supplier's value once and caches it, using double-checked locking. After the
 * first computation, delegateSupplier is replaced with the COMPUTED sentinel, which tells later
 * callers to return cachedValue.
 */
package unnamed;

public final class MemoizingSupplier implements ResultSupplier {
    public volatile ResultSupplier delegateSupplier;
    public Object cachedValue;
    @Override
    public final Object get() {
        ResultSupplier delegate = delegateSupplier;
        SupplierMarker computed = SupplierMarker.COMPUTED;

        if (delegate != computed) {
            synchronized (this) {
                // Checked again under the lock so that concurrent first callers run the delegate
                // only once.
                if (delegateSupplier != computed) {
                    Object value = delegateSupplier.get();
                    cachedValue = value;
                    // The volatile sentinel write comes after cachedValue is set, so a thread that
                    // reads COMPUTED also sees the cached value.
                    delegateSupplier = computed;
                    return value;
                }
            }
        }
        return cachedValue;
    }

    @Override
    public final String toString() {
        Object supplier = delegateSupplier;
        if (supplier == SupplierMarker.COMPUTED) {
            supplier = LayoutUtils.concat("<supplier that returned ", String.valueOf(cachedValue), ">");
        }
        return LayoutUtils.concat("Suppliers.memoize(", String.valueOf(supplier), ")");
    }
}
