/*
 * Binder proxy that asks a remote service to load a module and returns the binder interface it
 * answers with, wrapped as a RemoteObject. Each method fills a parcel from obtainData with the
 * wrapper interface, the fixed package name string and its own trailing arguments, then calls
 * transact with its code (2, 4, 7 or 8). RemoteException from the transaction reaches the caller
 * unchanged.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdsServiceProxy extends RemoteProxy {
    public AdsServiceProxy(IBinder iBinder, String interfaceName, int transact) {
        super(iBinder, interfaceName, transact);
    }

    public final RemoteObject loadModule(ObjectWrapper wrapper, int i) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, wrapper);
        // The remote side reads fields in write order, so the order wrapper, name, then
        // call-specific values must be kept for each transaction code.
        data.writeString("com.google.android.gms.ads.dynamite");
        data.writeInt(i);
        RemoteObject result = SpecialEffectsUtils.readBinderInterface(transact(data, 2));
        return result;
    }

    public final RemoteObject loadModuleV2(ObjectWrapper wrapper, int i) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, wrapper);
        data.writeString("com.google.android.gms.ads.dynamite");
        data.writeInt(i);
        RemoteObject result = SpecialEffectsUtils.readBinderInterface(transact(data, 4));
        return result;
    }

    public final RemoteObject loadModuleWithTimestamp(ObjectWrapper wrapper, boolean z, long j) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, wrapper);
        data.writeString("com.google.android.gms.ads.dynamite");
        // The boolean travels as an int, 1 for true and 0 for false.
        data.writeInt(z ? 1 : 0);
        data.writeLong(j);
        RemoteObject result = SpecialEffectsUtils.readBinderInterface(transact(data, 7));
        return result;
    }

    public final RemoteObject loadModuleWithExtra(ObjectWrapper wrapper, int i, ObjectWrapper extra) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, wrapper);
        data.writeString("com.google.android.gms.ads.dynamite");
        data.writeInt(i);
        // The second wrapper goes after the int, making this call's parcel one interface longer
        // than the code 2 and code 4 calls.
        ParcelHelper.writeInterface(data, extra);
        RemoteObject result = SpecialEffectsUtils.readBinderInterface(transact(data, 8));
        return result;
    }
}
