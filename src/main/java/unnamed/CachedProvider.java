/*
 * Exposes one shared provider that wraps a fresh CachedValue in an InstanceProvider and passes it
 * through AppSettingsHelper.memoize. Each get() casts the delegate's result back to CachedValue.
 */
package unnamed;

public final class CachedProvider implements ValueProvider {
    public static final CachedProvider INSTANCE = new CachedProvider();
    public final ValueProvider delegate;

    public CachedProvider() {
        InstanceProvider provider = new InstanceProvider(new CachedValue());
        this.delegate = AppSettingsHelper.memoize(provider);
    }

    @Override // unnamed.ValueProvider
    public final CachedValue get() {
        return (CachedValue) this.delegate.get();
    }
}
