/*
 * Record of a runnable, the scheduler it belongs to and its delay in nanoseconds. future is the
 * only mutable field and starts null until a ScheduledFuture is stored.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class ScheduledTask {
    public final TaskScheduler scheduler;
    public final Runnable runnable;
    public final long delayNanos;
    public ScheduledFuture future;

    public ScheduledTask(TaskScheduler scheduler, Runnable runnable, long delayNanos) {
        this.scheduler = scheduler;
        this.runnable = runnable;
        this.delayNanos = delayNanos;
    }
}
