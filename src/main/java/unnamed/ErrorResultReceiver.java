/*
 * Turns a service result bundle into the outcome of a pending task, after the parent class has
 * handled the bundle first.
 */
package unnamed;

import android.os.Bundle;

public final class ErrorResultReceiver extends ServiceCallback {
    public ErrorResultReceiver(ServiceClient token, ServiceRequest request, TaskCompletion callback) {
        super(token, request, callback);
    }

    @Override
    public final void onReceiveResult(Bundle resultData) {
        super.onReceiveResult(resultData);
        // An error code of 0 means success; a missing code is treated as -2.
        int errorCode = resultData.getInt("error.code", -2);
        TaskCompletion parent = this.callback;
        // Any nonzero code, including the -2 default for a missing code, fails the task with that
        // code; only 0 reaches the null success result.
        if (errorCode != 0) {
            parent.setException(new ServiceException(resultData.getInt("error.code", -2)));
            return;
        }
        parent.setResult(null);
    }
}
