/*
 * Session callbacks that forward events to the owner's LogLock. onBackPressed always emits
 * BACK_PRESSED and returns true, and onEvent emits whatever event it receives.
 */
package unnamed;

import android.os.Bundle;

public final class SessionCallbacks extends SessionBase {
    public final SessionOwner host;

    public SessionCallbacks(SessionOwner owner, int id, Bundle bundle) {
        super(owner, id, bundle);
        this.host = owner;
    }

    @Override
    public final boolean onBackPressed() {
        LogLock logLock = this.host.logLock;
        SessionEvent event = SessionEvent.BACK_PRESSED;
        logLock.emit(event);
        return true;
    }

    @Override
    public final void onEvent(SessionEvent event) {
        SessionOwner owner = this.host;
        LogLock logLock = owner.logLock;
        logLock.emit(event);
        System.currentTimeMillis();
    }
}
