/*
 * Client-side binder proxy that sends a request parcel to a remote object and hands back the reply
 * parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy implements IRemoteProxy, IInterface {
   public final IBinder remote;

   public RemoteServiceProxy(IBinder remote) {
      super();
      this.remote = remote;
   }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * The request parcel is recycled in every case; the reply is recycled only when a
     * RuntimeException escapes, otherwise the caller receives it and owns it.
     */
    public final Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes this a normal two-way call that blocks until the reply arrives.
            remote.transact(code, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply before it is returned.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
