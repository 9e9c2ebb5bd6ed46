/*
 * Timeline wrapper that serves the wrapped timeline's windows but reports one fixed media item for
 * every window it fills.
 */
package unnamed;

public final class MediaItemTimeline extends ForwardingTimeline {
    public final MediaItem mediaItem;

    public MediaItemTimeline(Timeline timeline, MediaItem mediaItem) {
      super(timeline);
      this.mediaItem = mediaItem;
   }

    @Override
    public final Window getWindow(int windowIndex, Window window, long positionUs) {
      this.timeline.getWindow(windowIndex, window, positionUs);
      // This must run after the delegate call, because the delegate fills the whole window and
      // would otherwise leave its own item in place.
      window.mediaItem = this.mediaItem;
      LocalConfiguration localConfiguration = window.mediaItem.localConfiguration;
      return window;
   }
}
