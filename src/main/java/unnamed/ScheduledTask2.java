/*
 * Wraps a Runnable as a delayed task; run delegates to it, and toString shows the task's class,
 * hex identity, time and config.
 */
package unnamed;

public final class ScheduledTask2 extends DelayedTask {

    public final Runnable task;

    public ScheduledTask2(Runnable task, long delay, LogConfig config) {
        super(delay, config);
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            this.task.run();
        } finally {
            // Runs even if the task throws; getClass() only checks config for null.
            this.config.getClass();
        }
    }

    @Override
    public final String toString() {
        Runnable task = this.task;
        return "Task[" + task.getClass().getSimpleName() + "@" + DebugStrings.hexAddress(task) + ", " + this.time + ", " + this.config + "]";
    }
}
