/*
 * Binder-capable interface that supplies an adapter creator and a version description.
 */
package unnamed;

import android.os.IInterface;

public interface IAdSdkProvider extends IInterface {
   IAdapterCreator getAdapterCreator();

   SdkVersionInfo getLiteSdkVersion();
}
