package unnamed;

/**
 * Timeline that forwards window and period lookups to the wrapped timeline, then marks each
 * filled-in object as a placeholder. The caller's object is filled and returned, so no new objects
 * are created.
 */
public final class WindowTimelineWrapper extends ForwardingMediaTimeline {
    @Override
    public final TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
        // Set after forwarding so the wrapped timeline's own value is always overwritten.
        window.isPlaceholder = true;
        return window;
    }

    @Override
    public final TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds) {
        timeline.getPeriod(periodIndex, period, setIds);
        period.isPlaceholder = true;
        return period;
    }

    public WindowTimelineWrapper(MediaTimeline timeline) {
        super(timeline);
    }
}
