/*
 * Runs one cache job on the owning AdsHost's cache handler: mode 0 checks the holder's payload map
 * and any other mode saves it. The owner must be an AdsHost and the payload a ConcurrentHashMap,
 * or run throws ClassCastException.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheTaskRunnable implements Runnable {
    public final int mode;
    public final TaskHolder holder;

    public CacheTaskRunnable(TaskHolder taskholder, int mode) {
        this.mode = mode;
        this.holder = taskholder;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((AdsHost) holder.owner).cacheHandler.checkEntries((ConcurrentHashMap) holder.payload);
                return;
            default:
                ((AdsHost) holder.owner).cacheHandler.saveEntries((ConcurrentHashMap) holder.payload);
                return;
        }
    }
}
