/*
 * Runnable that releases a TaskTarget's resources when run.
 */
package unnamed;

public final class CleanupTask implements Runnable {
    public final int kind;
    public final TaskTarget target;

    public CleanupTask(TaskTarget target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        TaskTarget target = this.target;
        Releasable resources;
        // Both branches do the same thing, so every kind value, including unknown ones, releases
        // target.resources.
        switch (kind) {
            case 0:
                resources = target.resources;
                resources.release();
                break;
            default:
                resources = target.resources;
                resources.release();
                break;
        }
    }
}
