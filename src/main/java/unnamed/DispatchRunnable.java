/*
 * Defers a check on a host's callback into a Runnable: every kind branch of run reads
 * host.callback.getClass(), which throws NullPointerException when callback is null and otherwise
 * does nothing.
 */
package unnamed;

import android.os.Bundle;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final CallbackHost target;

    public DispatchRunnable(CallbackHost host, int i, int i2, int i3, int i4, int i5, Bundle bundle) {
        // This constructor always fixes kind at 2 and keeps only the host. Its int and Bundle
        // arguments are not stored.
        this.kind = 2;
        this.target = host;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        CallbackHost host = this.target;
        switch (kind) {
            case 0:
                host.callback.getClass();
                return;
            case 1:
                host.callback.getClass();
                return;
            case 2:
                host.callback.getClass();
                return;
            default:
                host.callback.getClass();
                return;
        }
    }

    public DispatchRunnable(CallbackHost host, Bundle bundle, int kind) {
        this.kind = kind;
        this.target = host;
    }
}
