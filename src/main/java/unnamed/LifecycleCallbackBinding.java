/*
 * Ties a back callback to a lifecycle. The callback is added to the dispatcher when the owner
 * starts, its registration is cancelled when the owner stops, and the whole binding is torn down
 * on destroy. The constructor registers the binding as the lifecycle observer, and cancel undoes
 * that registration and the callback link.
 */
package unnamed;

public final class LifecycleCallbackBinding implements EventObserver, CancelHandle {
    /**
     * Handle of the current dispatcher registration. It is set on each start and cleared only by
     * cancel.
     */
    public DispatcherCancelHandle scheduledCallback;
    public final BackDispatcher callbackRegistry;
    public final LifecycleHolder lifecycleOwner;
    public final BackCallback callbackHolder;

    public LifecycleCallbackBinding(BackDispatcher dispatcher, final LifecycleHolder lifecycleOwner,
                                    BackCallback callback) {
        this.callbackRegistry = dispatcher;
        this.lifecycleOwner = lifecycleOwner;
        this.callbackHolder = callback;
        lifecycleOwner.addObserver(this);
    }

    @Override
    public final void cancel() {
        lifecycleOwner.removeObserver(this);
        callbackHolder.cancellables.remove(this);
        if (scheduledCallback != null) {
            scheduledCallback.cancel();
        }
        scheduledCallback = null;
    }

    @Override
    public final void onStateChanged(final LifecycleSource source,
                                     final LifecycleEvent event) {
        if (event == LifecycleEvent.ON_START) {
            BackDispatcher dispatcher = callbackRegistry;
            BackCallback callback = callbackHolder;
            // Appended last, so the callback that started most recently sits at the end of the
            // dispatcher's list.
            dispatcher.callbacks.addLast(callback);
            DispatcherCancelHandle handle = new DispatcherCancelHandle(dispatcher, callback);
            callback.cancellables.add(handle);
            dispatcher.updateEnabledCallbacks();
            // Points the callback at the dispatcher's updateEnabledCallbacks through a method
            // reference.
            callback.enabledChangedCallback = new MethodReference(0, dispatcher, BackDispatcher.class,
                    "updateEnabledCallbacks", "updateEnabledCallbacks()V", 0, 0, 1);
            scheduledCallback = handle;
            return;
        }
        if (event == LifecycleEvent.ON_STOP) {
            // Stop cancels the registration but leaves the observer attached, so a later start
            // registers the callback again.
            if (scheduledCallback != null) {
                scheduledCallback.cancel();
            }
        } else if (event == LifecycleEvent.ON_DESTROY) {
            // Destroy removes the observer as well, so no further event registers the callback
            // again.
            cancel();
        }
    }
}
