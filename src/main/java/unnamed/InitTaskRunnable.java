/*
 * Runs one of two steps of ads initialization against a shared InitTaskState: mode 0 finishes
 * initialization and any other mode handles a timeout. Finishing may emit an init_finished event
 * once, then marks the status tracker and the state as initialized. The timeout step acts only if
 * the state is not yet completed: it records a timeout for the MobileAds entry in three places and
 * fails the init future with an exception.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class InitTaskRunnable implements Runnable {
    public final int mode;
    public final InitTaskState holder;

    public InitTaskRunnable(InitTaskState TaskHelper, int i) {
        this.mode = i;
        this.holder = TaskHelper;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                InitTaskState state = holder;
                EventLogger l = state.eventLogger;
                // Holding the logger lock makes the initFinishedLogged check and its setting one
                // step, so two runs cannot both emit the event.
                synchronized (l) {
                    if (((Boolean) AdsSettings.instance.flags.get(AdsFlagKeys.LOG_INIT_FINISHED)).booleanValue()) {
                        if (l.initFinishedLogged == false) {
                            HashMap event = l.createBaseEvent();
                            event.put("action", "init_finished");
                            ArrayList list = l.pendingEvents;
                            list.add(event);
                            // Every pending event, earlier ones included, is sent to the sink, and
                            // the list is not cleared here. The size is read once, after the new
                            // event has been appended.
                            int i = 0;
                            int size = list.size();
                            while (i < size) {
                                Object obj = list.get(i);
                                i += 1;
                                Map map = (Map) obj;
                                l.sink.log(map);
                            }
                            l.initFinishedLogged = true;
                        }
                    }
                }

                state.statusTracker.markInitialized();
                state.initialized = true;
                return;
            }
            default: {
                InitTaskState state = holder;
                synchronized (state) {
                    if (state.completed == false) {
                        AppGlobals.instance.clock.getClass();
                        // Elapsed milliseconds since startTimeMillis, narrowed to int for the
                        // status report.
                        int elapsed = (int) (SystemClock.elapsedRealtime() - state.startTimeMillis);
                        state.reportAdapterStatus("com.google.android.gms.ads.MobileAds", elapsed, "Timeout.", false);
                        state.eventLogger.logAdapterStatus("com.google.android.gms.ads.MobileAds", "timeout");
                        state.statusTracker.updateStatus("com.google.android.gms.ads.MobileAds", "timeout");
                        state.initFuture.setException(new Exception());
                    }
                }
                return;
            }
        }
    }
}
