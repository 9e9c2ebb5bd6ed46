/*
 * Client side of a binder interface: sendSettings writes the settings and a fixed string tag into
 * a data parcel, then sends it as transaction code 2.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class GmaServiceProxy extends BinderProxyBase implements GmaService {

    public GmaServiceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }

    public final void sendSettings(AdSettings settings) {
        Parcel parcel = this.obtainData();
        ParcelHelper.writeValue(parcel, settings);
        parcel.writeString("GMA_SDK");
        this.sendTransaction(parcel, 2);
    }
}
