/*
 * Base class for precache callbacks. The constructor captures the host's context and a cache key
 * resolved through ServiceLocator, and keeps the host only through a weak reference. Subclasses
 * must implement shouldHandle and onFinished; every other hook does nothing by default. Events can
 * be posted to UiThread.handler as PrecacheEventTask objects or sent straight to the host while it
 * is still reachable.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public abstract class PrecacheListener {
    public final Context context;
    public final String cacheKey;
    public final WeakReference ownerRef;

    public PrecacheListener(PrecacheHost host) {
        this.context = host.getContext();
        this.cacheKey = ServiceLocator.INSTANCE.utilities.resolveKey(this.context, host.getInfo().key);
        // The weak reference lets the host be garbage collected even while this listener is still
        // registered.
        this.ownerRef = new WeakReference(host);
    }

    public void onError(int i) {
    }

    public void onProgress(int i) {
    }

    /**
     * Both argument-taking variants ignore the extra arguments and fall back to shouldHandle
     * unless overridden.
     */
    public boolean shouldHandleWithArgs(String str, String[] strArr) {
        return shouldHandle(str);
    }

    public abstract boolean shouldHandle(String str);

    public boolean shouldHandleWithResult(String str, String[] strArr, RequestContext request) {
        return shouldHandle(str);
    }

    public void onStart() {
    }

    public void onStateChanged(int i) {
    }

    public void onLoadFinished(int i) {
    }

    public abstract void onFinished();

    public final void postEvent(String str, String str2, String str3, String str4) {
        UiThread.handler.post(new PrecacheEventTask(this, str, str2, str3, str4));
    }

    public final void dispatchEvent(HashMap hashMap) {
        // If the host has already been collected, get returns null and the event is dropped
        // silently.
        EventTarget target = (PrecacheHost) this.ownerRef.get();
        if (target != null) {
            target.sendEvent("onPrecacheEvent", hashMap);
        }
    }
}
