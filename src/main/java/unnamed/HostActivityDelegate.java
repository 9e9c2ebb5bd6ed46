/*
 * Adapts a HostActivity to the fragment-host interfaces. Each call reads the saved-state store,
 * view-model store, lifecycle and views from the wrapped activity. The constructor keeps that
 * activity in three fields and creates a new FragmentRegistry and Handler.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.Window;

public final class HostActivityDelegate extends FragmentHostBase implements ViewModelStoreHolder, LifecycleHolder, SavedStateStoreOwner, FragmentAttachListener {
    public final HostActivity host;
    public final FragmentRegistry fragmentManager;
    public final HostActivity hostContext;
    public final HostActivity hostCallbacks;
    public final Handler handler;

    public HostActivityDelegate(HostActivity activity) {
        this.host = activity;
        // The no-argument Handler binds to the constructing thread's Looper, so this must run on a
        // thread that has one, or it throws.
        Handler mainHandler = new Handler();
        this.fragmentManager = new FragmentRegistry();
        this.hostContext = activity;
        this.hostCallbacks = activity;
        this.handler = mainHandler;
    }

    @Override
    public final void onLowMemory() {
    }

    @Override
    public final SavedStateStore getSavedStateStore() {
        return (SavedStateStore) this.host.savedStateController.store;
    }

    @Override
    public final ViewModelRegistry getViewModelStore() {
        return this.host.getViewModelStore();
    }

    @Override
    public final LifecycleDispatcher getLifecycle() {
        return this.host.lifecycle;
    }

    @Override
    public final View findViewById(int i) {
        return this.host.findViewById(i);
    }

    @Override
    public final boolean hasDecorView() {
        Window window = this.host.getWindow();
        // peekDecorView never creates the decor view, so this is true only once the window has
        // already built one.
        return (window == null || window.peekDecorView() == null) ? false : true;
    }
}
