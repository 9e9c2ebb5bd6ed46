/*
 * Wrapper that forwards each call to a DelegateImpl it builds in its constructor, calling
 * lock.block() before every forward. The constructor hands this wrapper to the delegate and opens
 * the lock in a finally block, so the lock is opened even when building the delegate throws.
 */
package unnamed;

public final class GuardedDelegate extends CodedOutputWriter {
    public final ConditionLock lock;
    public final DelegateImpl delegate;

    public GuardedDelegate(DelegateConfig config) {
        // The DelegateImpl constructor receives this wrapper before the delegate field is
        // assigned.
        super(11);
        ConditionLock lock = new ConditionLock();
        this.lock = lock;
        try {
            this.delegate = new DelegateImpl(config, this);
        } finally {
            // Opened in finally, so code waiting on the lock is released even when the
            // DelegateImpl constructor fails.
            lock.open();
        }
    }

    @Override
    public final void seekTo(int requestId, long create_time_us) {
        lock.block();
        delegate.seekTo(requestId, create_time_us);
    }

    @Override
    public final int getCurrentIndex() {
        lock.block();
        return delegate.getCurrentIndex();
    }

    @Override
    public final int getCurrentState() {
        lock.block();
        return delegate.getCurrentState();
    }

    @Override
    public final boolean isActive() {
        lock.block();
        return delegate.isActive();
    }

    @Override
    public final void verifyAccess() {
        lock.block();
        // Exposed as verifyAccess but calls the delegate's verifyState; dispose below does the
        // same.
        delegate.verifyState();
    }

    @Override
    public final Timeline getTimeline() {
        lock.block();
        return delegate.getTimeline();
    }

    @Override
    public final int getGroupIndex() {
        lock.block();
        return delegate.getGroupIndex();
    }

    @Override
    public final int getIndexInGroup() {
        lock.block();
        return delegate.getIndexInGroup();
    }

    public final Session getSession() {
        lock.block();
        DelegateImpl delegate = this.delegate;
        // The state is checked first, then the selection payload is cast to Session, which throws
        // ClassCastException if it holds another type.
        delegate.verifyState();
        return (Session) delegate.state.selection.payload;
    }

    public final long getTimestampUs() {
        lock.block();
        return this.delegate.getTimestampUs();
    }

    public final long getDurationUs() {
        lock.block();
        return this.delegate.getDurationUs();
    }

    public final long getBitrate() {
        lock.block();
        return this.delegate.getBitrate();
    }

    public final boolean isReady() {
        lock.block();
        return this.delegate.isReady();
    }

    @Override
    public final void dispose() {
        lock.block();
        this.delegate.verifyState();
    }

    public final int getState() {
        lock.block();
        return this.delegate.getState();
    }
}
