/*
 * Calls remove on AdOverlayInfoParcel.J with the boxed key and reports an error through the global
 * error reporter when that removal returns non-null. call returns null in both cases.
 */
package unnamed;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import java.util.concurrent.Callable;

public final class OverlayCleanupTask implements Callable {
    public final long key;

    public OverlayCleanupTask(long key) {
        this.key = key;
    }

    @Override
    public final Object call() {
        if (AdOverlayInfoParcel.J.remove(Long.valueOf(this.key)) != null) {
            AppGlobals.globals.errorReporter.reportError("AdOverlayObjectsCleanupTask", new Exception("Key was non-null in AdOverlayObjectsCleanupTask"));
            return null;
        }
        return null;
    }
}
