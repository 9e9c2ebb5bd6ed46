/*
 * Forwards task events to an executor, with kind deciding how dispatch treats a task. Each of the
 * four listener constructors gets its own lock and one of kinds 2 to 5. The five-argument
 * constructor takes a shared lock token, a task as target and any kind. The three listener
 * callbacks cast target to SizeSpec, so they work only on instances built with the five-argument
 * constructor.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ListenerForwarder implements ResultListener, ValueListener, CancelListener {
    public final int kind;
    public final Object lock;
    public final Executor executor;
    public final Object target;

    public ListenerForwarder(Executor executor, CompletionListener listener) {
        kind = 3;
        lock = new Object();
        this.executor = executor;
        this.target = listener;
    }

    public ListenerForwarder(Executor executor, ValueListener listener) {
        kind = 4;
        lock = new Object();
        this.executor = executor;
        this.target = listener;
    }

    public ListenerForwarder(Executor executor, CancelListener listener) {
        kind = 2;
        lock = new Object();
        this.executor = executor;
        this.target = listener;
    }

    public ListenerForwarder(Executor executor, ResultListener listener) {
        kind = 5;
        lock = new Object();
        this.executor = executor;
        this.target = listener;
    }

    /**
     * The kind comes from the caller, so only this constructor can produce kinds 0 and 1.
     */
    public ListenerForwarder(Executor executor, LockToken lockToken, SizeSpec task, int kind) {
        this.kind = kind;
        this.executor = executor;
        this.lock = lockToken;
        this.target = task;
    }

    /**
     * Kinds 0 and 1 always post. Kind 2 posts only for a cancelled task and kind 3 always posts.
     * Kind 4 posts only while the task is neither completed nor cancelled, and any other kind only
     * once the task is completed.
     */
    public final void dispatch(SizeSpec task) {
        int i = kind;
        switch (i) {
            case 0:
                {
                    PostedRunnable runnable = new PostedRunnable(this, task, 26, false);
                    executor.execute(runnable);
                    return;
                }
            case 1:
                {
                    ValueRunnable runnable = new ValueRunnable(this, task);
                    executor.execute(runnable);
                    return;
                }
            case 2:
                if (task.cancelled) {
                    // The empty synchronized block only waits until no other thread holds lock,
                    // then the work is posted.
                    synchronized (lock) {  }
                    executor.execute(new CancelRunnable(14, this));
                }
                return;
            case 3:
                synchronized (lock) {  }
                executor.execute(new DispatchRunnable(this, task, 0));
                return;
            case 4:
                if (!task.isCompleted() && !task.cancelled) {
                    synchronized (lock) {  }
                    executor.execute(new DispatchRunnable(this, task, 2));
                }
                return;
            default:
                if (task.isCompleted()) {
                    synchronized (lock) {  }
                    executor.execute(new FailureRunnable(this, task));
                }
        }
    }

    @Override
    public void onCancelled() {
        ((SizeSpec) target).cancel();
    }

    @Override
    public void onError(Exception e) {
        ((SizeSpec) target).fail(e);
    }

    @Override
    public void onResult(Object result) {
        ((SizeSpec) target).complete(result);
    }
}
