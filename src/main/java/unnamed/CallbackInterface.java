/*
 * Binder interface with one callback that takes an event string and a parameters string.
 */
package unnamed;

import android.os.IInterface;

public interface CallbackInterface extends IInterface {

    public void onEvent(String ev, String params);
}
