/*
 * Starts VPN checks and reports their timing and flag into a stats map. onTrigger, onAppear and
 * putStats each refresh lastTimeMs while tracking is set. putStats writes the elapsed time and the
 * flag, then clears the flag. In this class, the shared fields are only touched inside blocks
 * synchronized on this.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class VpnCheckTracker implements SignalCollector, AsyncSignal {
    public static final String[] VPN_OPS = {"android:establish_vpn_service", "android:establish_vpn_manager"};
    public long startTimeMs = 0L;
    public long lastTimeMs = 0L;
    public long vpnFlag = -1L;
    public boolean tracking = false;
    public final Context context;
    public final ExecutorService executor;

    public VpnCheckTracker(Context context, ExecutorService executorService, String[] strArr) {
        this.context = context;
        this.executor = executorService;
    }

    @Override
    public final PendingFuture requestVpnCheck() {
        // Below API 30 no check runs, and an already completed future is returned.
        if (Build.VERSION.SDK_INT < 30) {
            return ImmediateFutures.COMPLETED;
        }
        VpnCheckRunnable vpnCheckRunnable = new VpnCheckRunnable(20, this);
        // The runnable is wrapped as a callable with a null result, so the future carries no
        // value.
        VpnCheckFuture vpnCheckFuture = new VpnCheckFuture(Executors.callable(vpnCheckRunnable, null));
        this.executor.execute(vpnCheckFuture);
        return vpnCheckFuture;
    }

    @Override
    public final void onTrigger(HashMap map, Context context, View view) {
        updateLastTime();
    }

    public final void updateLastTime() {
        synchronized (this) {
            if (this.tracking) {
                this.lastTimeMs = System.currentTimeMillis();
            }
        }
    }

    @Override
    public final void onAppear(HashMap map) {
        updateLastTime();
    }

    @Override
    public final void putStats(HashMap map) {
        updateLastTime();
        // vs is lastTimeMs minus startTimeMs while tracking, and -1 otherwise. A start of 1000 and
        // a last time of 4000 give 3000.
        long j = -1;
        synchronized (this) {
            if (this.tracking) {
                j = this.lastTimeMs - this.startTimeMs;
            }
        }
        map.put("vs", Long.valueOf(j));
        synchronized (this) {
            // Reading and resetting the flag in one block puts each flag value into at most one
            // stats map.
            j = this.vpnFlag;
            this.vpnFlag = -1L;
        }
        map.put("vf", Long.valueOf(j));
    }
}
