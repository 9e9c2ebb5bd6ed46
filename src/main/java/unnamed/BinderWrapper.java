/*
 * Returns whatever IBinder its public field holds, null until assigned.
 */
package unnamed;

import android.os.IBinder;

public final class BinderWrapper implements NotificationSideChannel {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
