/*
 * Sets the given AtomicBoolean to true when run; every flag value, 0 or any other, reaches the
 * same branch.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagSettingRunnable implements Runnable {
    public final int flag;
    public final AtomicBoolean target;

    public FlagSettingRunnable(AtomicBoolean target, int flag) {
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.flag) {
            case 0:
            default:
                this.target.set(true);
        }
    }
}
