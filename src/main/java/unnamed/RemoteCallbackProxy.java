/*
 * Client proxy that sends callback calls over an IBinder. Each call takes a request parcel from
 * the base class and sends it with its own code: 2 carries an event, and 1 carries no payload.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RemoteCallbackProxy extends BaseBinderProxy implements RemoteCallbackInterface {
    public RemoteCallbackProxy(IBinder iBinder, String descriptor, int transaction) {
        super(iBinder, descriptor, transaction);
    }

    @Override
    public final void notifyEvent(RemoteEvent event) {
        Parcel parcel = obtainRequest();
        ParcelWriter.writeObject(parcel, event);
        sendRequest(parcel, 2);
    }

    @Override
    public final void requestReset() {
        sendRequest(obtainRequest(), 1);
    }
}
