/*
 * Presents a ListenableTask as a ScheduledFuture. The result, completion, cancellation state and
 * listeners come from delegate, while getDelay and compareTo come from scheduledDelegate.
 * getDelegate exposes the task, not the scheduled future.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ScheduledFutureAdapter extends ForwardingFuture implements ScheduledFuture, DelegatingFuture, Future {
    public final ListenableTask delegate;
    public final ScheduledFuture scheduledDelegate;

    public ScheduledFutureAdapter(
            ListenableTask listenableFuture, ScheduledFuture scheduledFuture) {
        this.delegate = listenableFuture;
        this.scheduledDelegate = scheduledFuture;
    }


    @Override
    public final Object getDelegate() {
        return this.delegate;
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        boolean cancelled = this.delegate.cancel(mayInterruptIfRunning);
        if (cancelled) {
            this.scheduledDelegate.cancel(mayInterruptIfRunning);
        }
        return cancelled;
    }

    @Override
    public final int compareTo(Object obj) {
        // Casts its argument to Delayed, so comparing with anything else throws
        // ClassCastException. The ordering is that of the scheduled future.
        return this.scheduledDelegate.compareTo((Delayed) obj);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(j, timeUnit);
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {
        return this.scheduledDelegate.getDelay(timeUnit);
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }
}
