/*
 * Carries one poll's parameters to an executor and, when run, does the follow-up work for that
 * poll on its AdPollController in a fixed order: flag-gated listener notification, an optional
 * "poll_ad" log event, scheduling of the next poll, then finishPolling if finalPoll is set.
 * Scheduling uses the controller's PollScheduler when there is one, otherwise the controller's own
 * executor.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class PollAdRunnable implements Runnable {
    public final AdPollController owner;
    public final int mode;
    public final PollPoint startPoint;
    public final PollPoint endPoint;
    public final long elapsedMs;
    public final int slotIndex;
    public final int bucket;
    public final boolean finalPoll;

    public PollAdRunnable(AdPollController owner, int mode, PollPoint startPoint, PollPoint endPoint, long elapsedMs, int slotIndex, int bucket, boolean finalPoll) {
        this.owner = owner;
        this.mode = mode;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.elapsedMs = elapsedMs;
        this.slotIndex = slotIndex;
        this.bucket = bucket;
        this.finalPoll = finalPoll;
    }

    @Override
    public final void run() {
        AdPollController container = owner;
        int pollMode = mode;
        PollPoint start = startPoint;
        PollPoint end = endPoint;
        long elapsed = elapsedMs;
        int slot = slotIndex;
        int frame = bucket;
        boolean isFinal = finalPoll;
        AppContainer app = AppContainer.INSTANCE;
        if ((Boolean) app.flags.get(FeatureFlags.NOTIFY_ON_POLL)) {
            // With NOTIFY_FIRST_POLL_ONLY set, only mode 1 notifies; without it, every run does.
            if ((Boolean) app.flags.get(FeatureFlags.NOTIFY_FIRST_POLL_ONLY)) {
                if (pollMode == 1) {
                    container.pollListener.onPoll();
                }
            } else {
                container.pollListener.onPoll();
            }
        }
        if (start != null && end != null) {
            AdFormat config = AdFormat.fromCode(((AdLoadConfig) container.configProvider.get()).formatCode);
            AdAdapter adResult = container.adapterFor(start.adapterKey);
            String adId = adResult instanceof MediationAdAdapter ? ((MediationAdAdapter) adResult).adUnitId : null;
            // Logged only when the format code resolves, the start adapter is a MediationAdAdapter
            // with an ad unit id, and the end sequence is below the start's: sequences 5 then 3
            // log, 3 then 5 do not.
            if (config != null && adId != null && end.sequence < start.sequence) {
                container.eventLogger.logPollEvent("poll_ad", "", elapsed, slot, frame, adId, container.requestId, container.pollState());
            }
        }
        PollScheduler chain = container.scheduler;
        if (chain != null) {
            // A controller the chain already reports as scheduled is not scheduled again.
            if (!chain.isScheduled(container)) {
                if ((Boolean) app.flags.get(FeatureFlags.SCHEDULE_IMMEDIATELY)) {
                    chain.enqueue(container);
                } else {
                    long delay = container.pollDelayMs();
                    // A negative controller delay falls back to the POLL_DELAY_MS flag: -1 with a
                    // flag of 500 gives a 500 ms timer, while zero or a still-negative value runs
                    // the poll at once.
                    if (delay < 0) {
                        delay = (Long) app.flags.get(FeatureFlags.POLL_DELAY_MS);
                    }
                    if (delay > 0) {
                        chain.enqueue(container);
                        // pendingTask is written while holding the chain's monitor.
                        synchronized (chain) {
                            chain.pendingTask = chain.executor.schedule(new SchedulerTask(chain, 4), delay, TimeUnit.MILLISECONDS);
                        }
                    } else {
                        chain.runNow(container);
                    }
                }
            }
        } else {
            long delay = container.pollDelayMs();
            if (delay < 0) {
                delay = (Long) app.flags.get(FeatureFlags.POLL_DELAY_MS);
            }
            if (delay > 0) {
                container.executor.schedule(new PollTask(container), delay, TimeUnit.MILLISECONDS);
            } else {
                container.pollNow();
            }
        }
        if (isFinal) {
            container.finishPolling();
        }
    }
}
