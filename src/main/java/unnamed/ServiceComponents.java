/*
 * Bundles the config, host, context and scheduler fixed at construction. The two updater fields
 * are mutable and stay null until something assigns them.
 */
package unnamed;

import android.content.Context;

public final class ServiceComponents {
    public final SchedulerService scheduler;
    public final Context context;
    public final AdsHost host;
    public UpdaterService primaryUpdater;
    public UpdaterService secondaryUpdater;
    public final AdsConfig config;
    public ServiceComponents(AdsConfig config, AdsHost host, Context context, SchedulerService scheduler) {
        this.config = config;
        this.host = host;
        this.context = context;
        this.scheduler = scheduler;
    }
}
