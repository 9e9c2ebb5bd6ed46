/*
 * Server side of a binder interface whose callbacks do nothing; onTransact acknowledges codes 1
 * and 2 with an empty reply.
 */
package unnamed;

import android.os.Parcel;

public final class ServiceStub2 extends BinderStubBase implements GmaCallback {

    public ServiceStub2(String descriptor) {
        super(descriptor);
    }

    @Override
    public final void onBind() {
    }

    @Override
    public final void onEvent(int code) {
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        switch(code) {
            case 1:
                reply.writeNoException();
                return true;
            case 2:
                // For code 2, an int is read and discarded, and the parcel goes to finishReading
                // before the reply is written.
                data.readInt();
                ParcelHelper.finishReading(data);
                reply.writeNoException();
                return true;
            default:
                // Returning false tells the binder that the code is unknown.
                return false;
        }
    }
}
