/*
 * Runnable whose run does nothing; it records an exclusive owner thread, set via setOwnerThread,
 * through AbstractOwnableSynchronizer, and uses the wrapped OwnerTask's string as its own.
 */
package unnamed;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class OwnedRunnable extends AbstractOwnableSynchronizer implements Runnable {
    public final OwnerTask delegate;

    public OwnedRunnable(OwnerTask onSuccessTask) {
        this.delegate = onSuccessTask;
    }

    public final void setOwnerThread(Thread thread) {
        setExclusiveOwnerThread(thread);
    }

    @Override
    public final void run() {
    }

    @Override
    public final String toString() {
        return delegate.toString();
    }
}
