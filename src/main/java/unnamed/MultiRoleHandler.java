/*
 * One class serves many callback interfaces. role is set by the constructor and chooses the
 * behaviour in methods that have more than one. target holds the object that behaviour acts on and
 * is cast to a different type in each method. Callers must pair role and target with the interface
 * they call: the no-argument constructor sets role 11 with an AtomicBoolean, and the Monitor
 * constructor sets role 4. onPauseTimers and onResume stop and restart a Scheduler's two timers,
 * while onSubmit queues events into an EventPipeline and schedules their handling.
 */
package unnamed;

import android.content.Intent;
import android.os.ResultReceiver;
import android.os.SystemClock;

import com.android.billingclient.api.ProxyBillingActivityV2;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MultiRoleHandler implements CompletionListener, ErrorListener, ResultListener, StateHandler, DataHandler, ResolverHandler, RequestHandler, ActionHandler, ResultCallback4, ValueHandler {

    /**
     * Picks the branch in onError, onNotify, onResult(Object) and onSubmit; the other methods
     * ignore it.
     */
    public final int role;
    /**
     * A target of the wrong type for the method called fails with ClassCastException; resolve
     * replaces it while holding this object's lock.
     */
    public Object target;

    public MultiRoleHandler(Monitor monitor) {
        this.role = 4;
        Objects.requireNonNull(monitor);
        this.target = monitor;
    }

    public MultiRoleHandler(int i) {
        this.role = i;
    }

    public MultiRoleHandler() {
        this.role = 11;
        this.target = new AtomicBoolean(false);
    }

    public MultiRoleHandler(ResolveParams params, Dependency target) {
        this.role = 15;
        this.target = target;
    }

    public MultiRoleHandler(int i, Object obj) {
        this.role = i;
        this.target = obj;
    }

    private final void logError(Throwable error) {
    }

    @Override
    public final void onResult(TaskResult result) {
        Monitor monitor = (Monitor)this.target;
        // Storing the value and finishing the result both happen under the monitor's lock.
        synchronized (monitor) {
            monitor.latestValue = result.value;
            result.finish();
        }
    }

    @Override
    public final void onError(Throwable error) {
        switch (this.role) {
            // Role 1 ignores errors; every other role treats target as an EventPipeline.
            case 1:
                return;
            default:
                EventPipeline pipeline = (EventPipeline)this.target;
                // busy is cleared before completion, and an ErrorCodeException with code 0 is
                // passed to logError.
                pipeline.busy.set(false);
                if ((error instanceof ErrorCodeException) && ((ErrorCodeException)error).errorCode == 0) {
                    logError(error);
                }
                // complete(true) runs for every error, whatever its type.
                pipeline.complete(true);
                return;
        }
    }

    @Override
    public final void onPauseTimers() {
        Scheduler scheduler = ((ScheduledHolder)this.target).scheduler;

        synchronized (scheduler) {
            // If the scheduler is already paused, returning here keeps the saved remaining times
            // from being overwritten.
            if(scheduler.paused) {
                return;
            }
            Future future = scheduler.primaryFuture;
            // -1 marks a timer with nothing to resume, because onResume restarts only timers with
            // more than zero remaining.
            if(future == null || future.isCancelled()) {
                scheduler.primaryRemaining = -1L;
            }
            else {
                // cancel(false) lets a running task finish. Remaining time is the deadline minus
                // elapsed realtime: deadline 10000 at 7500 gives 2500 ms.
                future.cancel(false);
                long deadline = scheduler.primaryDeadline;
                // getClass() only makes a missing clock throw NullPointerException.
                scheduler.clock.getClass();
                scheduler.primaryRemaining = deadline - SystemClock.elapsedRealtime();
            }
            Future future2 = scheduler.secondaryFuture;
            if(future2 == null || future2.isCancelled()) {
                scheduler.secondaryRemaining = -1L;
            }
            else {
                scheduler.secondaryFuture.cancel(false);
                long deadline2 = scheduler.secondaryDeadline;
                scheduler.clock.getClass();
                scheduler.secondaryRemaining = deadline2 - SystemClock.elapsedRealtime();
            }
            scheduler.paused = true;
        }
    }

    public final DelegatingFuture resolve(ResolveRequest params, ComponentRegistry registry, Provider initialValue) {
        FutureResult future;
        // Under this object's lock, a given initialValue replaces target. Otherwise the provider
        // is looked up in the registry by the request key, and its current value is wrapped into
        // the returned future.
        synchronized (this) {
            if(initialValue != null) {
                this.target = initialValue;
            }
            else {
                ComponentKey key = (ComponentKey)params.key;
                this.target = (Provider)registry.find(key).get();
            }
            Provider provider = (Provider)this.target;
            Resolution resolution = provider.toResolution();
            future = resolution.wrap(resolution.current());
        }
        return future;
    }

    @Override
    public final void onNotify(String tag, int status, String detail, boolean extra) {
        switch (this.role) {
            // Role 3 flushes the session and then updates its owner; other roles notify the
            // holder's session only if it is set.
            case 3:
                Session current = (Session)this.target;
                current.flush();
                current.getOwner().update();
                return;
            default:
                Object holder = this.target;
                Session session = ((SessionHolder)holder).session;
                if (session != null) {
                    session.notifyChanged();
                }
                return;
        }
    }

    @Override
    public void onRelease() {
        // This only takes and releases the monitor's lock, so the caller waits while another
        // thread holds it.
        synchronized ((Monitor)this.target) {
            return;
        }
    }

    @Override
    public final Object readFrom(FileInputStream stream) {
        try {
            // Lets the IOException catch below compile whatever the reader declares.
            if (false) {
                throw (IOException) null;
            }
            return StreamUtils.readAllBytes(stream);
        }
        catch(IOException ex) {
            // Read failures surface as ByteStreamException carrying the original cause.
            throw new ByteStreamException("Cannot read bytes.", ex);
        }
    }

    @Override
    public final void onResult(Object item) {
        switch(this.role) {
            // Role 14 has the payload process itself; other roles treat item as a Receiver and
            // give it the Dependency in target.
            case 14:
                Payload payload = (Payload)item;
                int flags = MediaListener.FLAGS;
                int count = ((CountHolder)this.target).count;

                payload.process();
                return;
            default:
                Dependency helper = (Dependency)this.target;
                ((Receiver)item).receive(helper);
                int value = helper.value;
                return;
        }
    }

    @Override
    public final Iterator iterate(SplitterConfig params, CharSequence item) {
        // Builds a matcher over item from the holder's pattern and returns a SplitIterator over
        // item with the given config.
        Pattern pattern = ((SplitterHolder)this.target).pattern;
        Matcher matcher = pattern.matcher(item);
        AudioClock combiner = new AudioClock(matcher);
        return new SplitIterator(params, item, combiner, 1);
    }

    @Override
    public final void onActivityResult(Object item) {
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2)this.target;
        ActivityResultData resultHolder = (ActivityResultData)item;
        Intent data = resultHolder.data;
        int resultCode = resultHolder.resultCode;
        // The billing response code is read from the result intent. The receiver, if set, gets
        // that code with the intent's extras, or with null extras when no intent came back.
        int billingResponse = BillingHelper.resultFromIntent(data, "ProxyBillingActivityV2").responseCode;
        ResultReceiver resultReceiver = activity.N;
        if(resultReceiver != null) {
            resultReceiver.send(billingResponse, data == null ? null : data.getExtras());
        }
        // A warning is logged unless resultCode is -1 (Activity.RESULT_OK) and the billing code is
        // 0; the activity finishes either way.
        if(resultCode != -1 || billingResponse != 0) {
            BillingHelper.logWarn("ProxyBillingActivityV2", "Subscription management action finished with resultCode: " + resultCode + " and billing\'s responseCode: " + billingResponse);
        }
        activity.finish();
    }

    @Override
    public final void onSubmit(Object item) {
        switch(this.role) {
            // Role 1 marks the request as completed and notifies the banner host's delegate.
            case 1:
                ((RequestFlags)item).completed = true;
                ((BannerHost)this.target).delegate.onUpdated();
                return;
            default:
                EventPipeline pipeline = (EventPipeline)this.target;
                // A null item skips queuing and goes straight to complete(true).
                if(item != null) {
                    pipeline.counter.increment();
                    // Tolerance defaults to 0 and tag to 2 unless the item's metric is a Timing.
                    double tolerance = 0.0;
                    Metric toleranceMetric = pipeline.metricFor(item);
                    if(toleranceMetric instanceof Timing) {
                        tolerance = ((Timing)toleranceMetric).tolerance;
                    }
                    Metric tagMetric = pipeline.metricFor(item);
                    int tag = tagMetric instanceof Timing ? ((Timing)tagMetric).tag : 2;
                    PendingEvent task = new PendingEvent(item, pipeline.clock, tolerance, tag);
                    Queue queue = pipeline.pending;
                    // Additions to pending lock the queue itself.
                    synchronized(queue) {
                        queue.add(task);
                    }

                    Metric metric = pipeline.metricFor(item);
                    pipeline.clock.getClass();
                    long now = System.currentTimeMillis();
                    // The metric is posted to the main thread only while active; recording always
                    // goes to the executor.
                    if(pipeline.active.get()) {
                        MainThread.handler.post(new MetricPostTask(pipeline, metric));
                    }
                    pipeline.executor.execute(new MetricRecordTask(pipeline, now, metric));
                    // With a callback set, the follow-up task is built with mode 4 on the timer or
                    // mode 3 on the executor. The SCHEDULE_ON_TIMER flag chooses between them, and
                    // both wait the event's delay.
                    if(pipeline.callback != null) {
                        FlagKey adsFlags = AdsFlagKeys.SCHEDULE_ON_TIMER;
                        boolean value = (Boolean) AppContainer.current.flagStore.read(adsFlags);
                        if(value) {
                            pipeline.timer.schedule(new PipelineTask(pipeline, 4), task.getDelay());
                        }
                        else {
                            pipeline.executor.schedule(new PipelineTask(pipeline, 3), task.getDelay(), TimeUnit.MILLISECONDS);
                        }
                    }
                    else {
                        FlagKey adsFlags = AdsFlagKeys.SCHEDULE_ON_TIMER;
                        boolean value = (Boolean) AppContainer.current.flagStore.read(adsFlags);
                        if(value) {
                            pipeline.timer.schedule(new PipelineTask(pipeline), task.getDelay());
                        }
                        else {
                            pipeline.executor.schedule(new PipelineTask(pipeline), task.getDelay(), TimeUnit.MILLISECONDS);
                        }
                    }
                }
                // busy is cleared after scheduling. complete runs only for a null item or when
                // there is no callback, with true exactly when the item was null.
                pipeline.busy.set(false);
                if(item == null || pipeline.callback == null) {
                    boolean isEmpty = item == null;
                    pipeline.complete(isEmpty);
                }
        }
    }

    @Override
    public final DelegatingFuture resolve(ResolveRequest params, ComponentRegistry registry) {
        // Passing no initial value means the provider always comes from the registry.
        return this.resolve(params, registry, null);
    }

    @Override
    public final Object getCurrent() {
        // Reads under the same lock that resolve uses to set the provider.
        synchronized (this) {
            return (Provider)this.target;
        }
    }

    @Override
    public final Object toBytes() {
        // target must hold a byte array for this cast to succeed.
        return (byte[])this.target;
    }

    @Override
    public final Object getValue() {
        ValueProvider provider = (ValueProvider)this.target;
        // A null provider is logged and yields null rather than throwing.
        if(provider != null) {
            return provider.getValue();
        }
        Logger2.logMissingValue();
        return null;
    }

    @Override
    public final void writeTo(Object item, FileOutputStream stream) throws IOException {
        // Writes the whole array in one call; a null item throws NullPointerException.
        stream.write(((byte[])item));
    }

    @Override
    public final void onResume() {
        Scheduler scheduler = ((ScheduledHolder)this.target).scheduler;

        synchronized (scheduler) {
            // If the scheduler is not paused, there is nothing to restore.
            if(!scheduler.paused) {
                return;
            }
            long remaining = scheduler.primaryRemaining;
            // A timer restarts only if it had time left and its future was cancelled; a -1 saved
            // by onPauseTimers skips it.
            if(remaining > 0L) {
                Future future = scheduler.primaryFuture;
                if(future != null && future.isCancelled()) {
                    scheduler.restartPrimaryTimer(scheduler.primaryRemaining);
                }
            }

            if(scheduler.secondaryRemaining > 0L) {
                Future future2 = scheduler.secondaryFuture;
                if(future2 != null && future2.isCancelled()) {
                    scheduler.restartSecondaryTimer(scheduler.secondaryRemaining);
                }
            }

            scheduler.paused = false;
        }
    }
}
