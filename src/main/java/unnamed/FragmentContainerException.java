/*
 * An exception raised when a fragment is added to a container that cannot hold it; it keeps that
 * container for callers.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.Objects;

public final class FragmentContainerException extends FragmentException {

    public final ViewGroup container;

    public FragmentContainerException(BaseFragment fragment, ViewGroup container, int type) {
        // Type 1 requires a non-null fragment and reports a container that is not a
        // FragmentContainerView; any other type reports use of the <fragment> tag.
        super(type == 1 ? Objects.requireNonNull(fragment) : fragment, type == 1
                ? "Attempting to add fragment " + fragment + " to container " + container + " which is not a FragmentContainerView"
                : "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + container);

        this.container = container;
    }
}
