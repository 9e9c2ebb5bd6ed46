/*
 * Signal provider that loads byte arrays through loaders, reports every resulting future to the
 * EventReporter under a numeric id, and turns the results into the caller's answer through
 * SignalTransform. decode uses only the secondary loader, while decodeAll also loads a first array
 * through the loader the LazyProvider supplies and waits on both futures.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class SignalCollector implements SignalProvider {
    public final EventReporter reporter;
    public final SignalLoader primary;
    public final SignalLoader secondary;
    public final LazyProvider provider;
    public final ExecutorService executor;

    public SignalCollector(SignalLoader primaryLoader, SignalLoader secondaryLoader, LazyProvider provider, ExecutorService executorService, EventReporter reporter) {
        this.primary = primaryLoader;
        this.secondary = secondaryLoader;
        this.provider = provider;
        this.reporter = reporter;
        this.executor = executorService;
    }

    @Override
    public final DelegatingFuture isSupported() {
        // Answers from a future built on Boolean.TRUE without asking any loader.
        return UnitRegistry.immediateFuture(Boolean.TRUE);
    }

    @Override
    public final TrackedFuture collect() {
        final SignalLoader primary = this.primary;
        // Null check on the loader before its executor field is read.
        primary.getClass();
        final TrackedFuture future = UnitRegistry.submit(new TaskAdapter(7, primary), primary.executor);
        this.reporter.track(20302, future);
        return future;
    }

    @Override
    public final DelegatingFuture decodeAll(final SignalRequest request, final byte[] array, final byte[] array2) {
        // The first array goes through the loader supplied by the provider on this call, not the
        // primary field.
        final TrackedFuture firstFuture = ((SignalLoader) this.provider.get()).load(array);
        final EventReporter reporter = this.reporter;
        reporter.track(20307, firstFuture);
        final TrackedFuture secondFuture = this.secondary.load(array2);
        reporter.track(20305, secondFuture);
        // Both futures are wrapped as one list so the transform with SignalTransform mode 1 runs
        // on their combined result; the inline executor runs it on whichever thread completes the
        // input.
        return UnitRegistry.transform(ContextWrapper2.from(new ListBackedValues(ListFactory.copyOf(new DelegatingFuture[] { firstFuture, secondFuture }), true)), new SignalTransform(this, request, 1), InlineExecutor.INSTANCE);
    }

    @Override
    public final DelegatingFuture decode(final SignalRequest request, final byte[] array) {
        final TrackedFuture future = this.secondary.load(array);
        this.reporter.track(20305, future);
        // Same path as decodeAll but with one future and SignalTransform mode 0.
        return UnitRegistry.transform(ContextWrapper2.from(future), new SignalTransform(this, request, 0), InlineExecutor.INSTANCE);
    }
}
