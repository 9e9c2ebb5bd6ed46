/*
 * Pairs a task object with the executor meant to run it.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskExecutor {

    public final Object task;
    public final Executor executor;

    public TaskExecutor(Object task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
