/*
 * Implements SignalSource by handing collection work to the given executor and building a snapshot
 * pipeline around the environment's stored snapshot. The collect methods wrap a SignalTask or
 * ContextTask in FutureChains.submitAsync, and recordTouch forwards motion events to the holder's
 * recorder and reports failures through errorReporter by code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public final class SignalCollector2 implements SignalSource {
    public final RecorderHolder collector;
    public final SignalEnvironment environment;
    public final SnapshotValidator timeProvider;
    public final ErrorReporter errorReporter;
    public final ExecutorService executor;
    /**
     * Starts as a fixed string that getToken returns; the AtomicReference lets any thread read it.
     */
    public final AtomicReference token;

    public SignalCollector2(RecorderHolder collector, SignalEnvironment environment, SnapshotValidator timeProvider, ErrorReporter errorReporter, ExecutorService executor) {
            this.token = new AtomicReference<>("2.904631200.-1");
            this.collector = collector;
            this.environment = environment;
            this.timeProvider = timeProvider;
            this.errorReporter = errorReporter;
            this.executor = executor;
    }

    @Override
    public final String getToken() {
        return (String) this.token.get();
    }

    @Override
    public final AsyncResult collectSignals(final Context context, final View view, final Activity activity) {
        return FutureChains.submitAsync(new SignalTask(this, context, view, activity, 3), this.executor);
    }

    @Override
    public final ContextWrapper2 getSignalsWithFallback() {
        // The chain runs inside out: a Throwable from the loaded snapshot is replaced through
        // SnapshotTransforms.ON_ERROR, then SnapshotStep 0, the async SnapshotCallback,
        // SnapshotStep 1 and TO_RESULT apply in turn, each on CallerThreadExecutor.INSTANCE rather
        // than the executor field.
        ContextWrapper2 defaultEnv = ContextWrapper2.from(this.environment.loadSnapshot());
        return FutureChains.transform(FutureChains.transform(FutureChains.transformAsync(FutureChains.transform(FutureChains.catching(defaultEnv, Throwable.class, SnapshotTransforms.ON_ERROR, CallerThreadExecutor.INSTANCE), new SnapshotStep(this, 0), CallerThreadExecutor.INSTANCE), new SnapshotCallback(15, this), CallerThreadExecutor.INSTANCE), new SnapshotStep(this, 1), CallerThreadExecutor.INSTANCE), SnapshotTransforms.TO_RESULT, CallerThreadExecutor.INSTANCE);
    }

    @Override
    public final void recordTouch(final InputEvent event) {
        final TouchRecorder recorder = this.collector.getRecorder();
        final ErrorReporter logger = this.errorReporter;
        // Without a recorder the touch is dropped and code 15004 is reported; input events that
        // are not MotionEvents are ignored without a report.
        if (recorder == null) {
            logger.report(15004);
            return;
        }
        if (!(event instanceof MotionEvent)) {
            return;
        }
        try {
            recorder.recordMotion((MotionEvent) event);
        } catch (RecorderException error) {
            logger.reportException(15005, error);
        }
    }

    @Override
    public final int getFormatVersion() {
        return 3;
    }

    @Override
    public final AsyncResult collectWithTag(final Context context, final String tag, final View view) {
        return FutureChains.submitAsync(new SignalTask(this, context, tag, view, 4), this.executor);
    }

    @Override
    public final AsyncResult collectFromContext(final Context context) {
        return FutureChains.submitAsync(new ContextTask(this, 15, context), this.executor);
    }
}
