/*
 * Runnable that opens a platform media-metrics playback session and stores its log session id in
 * shared configuration. It looks up the media metrics system service and wraps a new playback
 * session from it; if there is no manager, it logs a warning and does nothing else. When platform
 * diagnostics are enabled, the session is also registered with the listener. Finally the session
 * id is written into the config's session state under the config's lock, but only after a check
 * that the stored id is still unset.
 */
package unnamed;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;

public final class MediaMetricsSessionTask implements Runnable {
   public final Context context;
   public final boolean usePlatformDiagnostics;
   public final MediaListener listener;
   public final ProfilerConfig config;

   public MediaMetricsSessionTask(Context context, boolean usePlatformDiagnostics, MediaListener listener, ProfilerConfig config) {
      super();
      this.context = context;
      this.usePlatformDiagnostics = usePlatformDiagnostics;
      this.listener = listener;
      this.config = config;
   }

   @Override
    public final void run() {
        Context context = this.context;
        MediaMetricsManager mediaMetricsManager = MediaMetricsCompat.toMediaMetricsManager(context.getSystemService("media_metrics"));

        MetricsSession metricsSession;
        // A null manager means no playback session can be made; that case is reported just below
        // instead of failing.
        if (mediaMetricsManager == null) {
            metricsSession = null;
        } else {
            metricsSession = new MetricsSession(context, MediaMetricsCompat.createPlaybackSession(mediaMetricsManager));
        }

        if (metricsSession == null) {
            ForwardingFuture.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
        } else {
            // Registration with the listener is optional, but the id is recorded either way.
            if (this.usePlatformDiagnostics) {
                MediaListener listener = this.listener;
                listener.addMetricsListener(metricsSession);
            }

            ProfilerConfig config = this.config;
            LogSessionId newSessionId = MediaMetricsCompat.getLogSessionId(metricsSession.playbackSession);
            // Holding the config's monitor keeps the read, the check and the write together for
            // any other code that locks the same config.
            synchronized (config) {
                SessionState state = config.sessionState;
                if (state == null) {
                    throw null;
                }

                // The session id may only be replaced while it is still unset.
                LogSessionId oldSessionId = (LogSessionId) state.logSessionId;
                MediaMetricsCompat.noneSessionId();
                AbstractParser.checkState(MediaMetricsCompat.isNoneSessionId(oldSessionId));

                state.logSessionId = newSessionId;
            }
        }
    }
}
