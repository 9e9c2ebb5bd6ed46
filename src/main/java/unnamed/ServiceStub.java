/*
 * Concrete RemoteStub that adds no behavior, passing the binder, descriptor and int straight to
 * its superclass.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceStub extends RemoteStub {
   public ServiceStub(IBinder binder, String descriptor, int i) {
      super(binder, descriptor, i);
   }
}
