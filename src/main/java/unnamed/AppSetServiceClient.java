/*
 * Connects to the App Set service in Google Play services over a binder, building on
 * ServiceClientBase. The base class is handed the service action, interface descriptor, feature
 * list and minimum version through these overrides, and createServiceInterface turns the returned
 * binder into an AppSetServiceProxy.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/**
 * Client for the App Set service.
 */
public final class AppSetServiceClient extends ServiceClientBase {
    public AppSetServiceClient(Context context, Looper looper, int gmsClientSupervisorProtocol, ClientSettings clientSettings, ConnectionCallbacks callbacks, ConnectionFailedListener connectionFailedListener, int flags) {
        super(context, looper, gmsClientSupervisorProtocol, clientSettings, callbacks, connectionFailedListener, flags);
    }

    @Override
    public final int getMinApkVersion() {
        return 212800000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // The descriptor here must stay equal to the one returned by getServiceDescriptor. An
        // in-process implementation that is already an AppSetServiceProxy is reused, and any other
        // binder is wrapped in a new proxy.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.appset.internal.IAppSetService");
        if (localInterface instanceof AppSetServiceProxy) {
            return (AppSetServiceProxy) localInterface;
        }
        return new AppSetServiceProxy(iBinder);
    }

    @Override
    public final ParcelableItem[] getApiFeatures() {
        // The feature list is shared through UnitRegistry rather than built on each call.
        return UnitRegistry.APP_SET_FEATURES;
    }

    /**
     * Returns the service interface descriptor.
     */
    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.appset.internal.IAppSetService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.appset.service.START";
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        // Returning true marks this client as needing Google Play services to be present.
        return true;
    }
}
