/*
 * Declares the callbacks and queries that a player's loading strategy answers: lifecycle
 * notifications, track selection, the allocator and back-buffer duration, and decisions on
 * starting playback and continuing loading.
 */
package unnamed;

public interface LoadController {

  void onPrepared(ProfilerConfig params);

  void onReleased(ProfilerConfig params);

  void onStopped(ProfilerConfig params);

  void onTracksSelected(PlaybackState status, TrackSelection[] selections);

  Allocator getAllocator(ProfilerConfig params);

  long getBackBufferDurationUs();

  boolean shouldStartPlayback(PlaybackState params);

  boolean shouldContinueLoading(PlaybackState params);

  /** Logs a warning and returns false unless an implementation overrides it. */
  default boolean shouldContinuePreloading() {
    Log.w(
        "LoadControl",
        "shouldContinuePreloading needs to be implemented when playlist preloading is enabled");
    return false;
  }
}
