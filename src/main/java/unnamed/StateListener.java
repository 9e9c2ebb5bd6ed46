/*
 * Binder interface for lifecycle notifications: a state update, start, stop, pause, resume,
 * finish, cancel, ready and a progress code.
 */
package unnamed;

import android.os.IInterface;

public interface StateListener extends IInterface {
    void onUpdate(StateUpdate update);

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onFinish();

    void onCancel();

    void onReady();

    void onProgress(int code);
}
