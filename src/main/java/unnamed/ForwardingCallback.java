/*
 * Adapts the CallbackBase events onto one ResultHandler: start and stop both trigger a refresh,
 * and finish calls finish. Ready items and raw items are delivered as ItemValue, and a cancel
 * delivers null. The other collaborators are passed only to the superclass.
 */
package unnamed;

public class ForwardingCallback extends CallbackBase {
    public final ResultHandler handler;

    public ForwardingCallback(FireAndForgetListener fireAndForget, PresenceReporter responseReporter,
                              BatchInterceptor batchInterceptor, AsyncInterceptor asyncInterceptor,
                              PassThroughInterceptor passThroughInterceptor, DispatchInterceptor dispatchInterceptor,
                              ObserverAdapter observerAdapter, LinkHelper linkHelper,
                              StatsReporter statsReporter, ResultHandler resultHandler,
                              TaskScheduler scheduler) {
        // The superclass takes the arguments in its own order: statsReporter comes before
        // linkHelper, and dispatchInterceptor comes last, after scheduler.
        super(fireAndForget, responseReporter, batchInterceptor, asyncInterceptor,
                passThroughInterceptor, observerAdapter, statsReporter, linkHelper,
                scheduler, dispatchInterceptor);
        this.handler = resultHandler;
    }

    @Override
    public final void onFinish() {
        handler.finish();
    }

    @Override
    public final void onItemReady(ItemValue value) {
        handler.deliverItem(value);
    }

    @Override
    public final void onStart() {
        handler.refresh();
    }

    @Override
    public final void onItemRaw(RawItem raw) {
        // Raw items are rebuilt from their label and count, so the handler only ever receives
        // ItemValue.
        ItemValue item = new ItemValue(raw.getLabel(), raw.getCount());
        handler.deliverItem(item);
    }

    @Override
    public final void onStop() {
        handler.refresh();
    }

    @Override
    public final void onCancel() {
        // Cancellation reaches the handler as a null item through the same delivery call used for
        // real items.
        handler.deliverItem(null);
    }
}
