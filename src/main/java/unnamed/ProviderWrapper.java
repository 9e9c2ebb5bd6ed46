/*
 * Adapts an ObjectProvider to Provider2 by asking it for a ComponentHolder on each get and
 * returning that holder's component.
 */
package unnamed;

public final class ProviderWrapper implements Provider2 {
    public final ObjectProvider provider;

    public ProviderWrapper(ObjectProvider objectProvider) {
        this.provider = objectProvider;
    }

    @Override
    public final ServiceComponent get() {
        // The result is cast to ComponentHolder, so any other type from the provider fails with
        // ClassCastException.
        return ((ComponentHolder) this.provider.get()).component;
    }
}
