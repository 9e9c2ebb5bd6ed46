/*
 * Returns a new empty Bundle on each call; the owner's delegate is only fetched, and getClass()
 * makes a null delegate throw NullPointerException.
 */
package unnamed;

import android.os.Bundle;

public final class BundleSupplier implements BundleSource {
    public final ContextHost owner;

    public BundleSupplier(ContextHost owner) {
        this.owner = owner;
    }

    @Override
    public final Bundle getBundle() {
        Bundle bundle = new Bundle();
        this.owner.getDelegate().getClass();
        return bundle;
    }
}
