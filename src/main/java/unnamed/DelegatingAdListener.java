/*
 * Forwards ad lifecycle events to an optional delegate listener, and routes load completion and
 * failures to a separate buffer object. Every method locks this instance, so setting the delegate
 * or buffer never interleaves with a callback in progress. An event that arrives while its target
 * is null is dropped, not queued. Failure reports to the buffer also lock the buffer, always after
 * this instance. The two failure paths that check the buffer's notified flag report at most one
 * failure between them.
 */
package unnamed;

public final class DelegatingAdListener extends AdEventListenerStub implements AdEventSink {
    /**
     * Null until setDelegate is called; every forwarding method checks it under this instance's
     * lock before calling through.
     */
    public AdEventListener delegate;
    /**
     * Target of completion and failure reports; set by setBuffer and read only while holding this
     * instance's lock.
     */
    public SplitterConfig buffer;

    /**
     * Custom events are accepted and discarded; neither the delegate nor the buffer sees them.
     */
    @Override
    public final synchronized void onCustomEvent(CustomEventData event, String s) {
    }

    @Override
    public final void onAdClicked() {
        synchronized (this) {
            if (this.delegate == null) {
                return;
            }

            this.delegate.onAdClicked();
        }
    }

    @Override
    public final void setBuffer(SplitterConfig buffer) {
        synchronized (this) {
            this.buffer = buffer;
        }
    }

    @Override
    public final void onAdFailedToLoad(AdErrorInfo e) {
        synchronized (this) {
            if (this.delegate == null) {
                return;
            }

            this.delegate.onAdFailedToLoad(e);
        }
    }

    @Override
    public final synchronized void onAppEvent(String s, String s1) {
        if (this.delegate != null) {
            this.delegate.onAppEvent(s, s1);
        }
    }

    @Override
    public final void onAdFailedToShow(AdErrorInfo e) {
        synchronized (this) {
            // A failure that arrives before setBuffer is dropped and is not replayed once a buffer
            // is set.
            if (this.buffer == null) {
                return;
            }

            // Only the first failure is reported.
            synchronized (this.buffer) {
                // The notified flag is shared with onAdFailedWithMessage, so whichever of the two
                // runs first reports and the other returns; testing and setting it under the
                // buffer's lock keeps two threads from both reporting.
                if (!this.buffer.notified) {
                    this.buffer.notified = true;
                    this.buffer.reportFailure(e);
                }
            }
        }
    }

    @Override
    public final synchronized void onVideoPlayback(VideoPlaybackInfo playbackInfo) {
        if (this.delegate != null) {
            this.delegate.onVideoPlayback(playbackInfo);
        }
    }

    /**
     * Because the forwarding methods hold the same lock, a replacement takes effect between
     * callbacks, never during one; passing null silences forwarding.
     */
    public final void setDelegate(AdEventListenerProxy delegate) {
        synchronized (this) {
            this.delegate = delegate;
        }
    }

    @Override
    public final synchronized void onAdLoaded() {
        if (this.delegate != null) {
            this.delegate.onAdLoaded();
        }
    }

    @Override
    public final void onAdClosed() {
        synchronized (this) {
            if (this.delegate == null) {
                return;
            }

            this.delegate.onAdClosed();
        }
    }

    @Override
    public final void onErrorCode(int errorCode) {
        synchronized (this) {
            if (this.delegate == null) {
                return;
            }

            this.delegate.onErrorCode(errorCode);
        }
    }

    @Override
    public final void onLoadError(String message) {
        synchronized (this) {
            if (this.delegate == null) {
                return;
            }

            this.delegate.onLoadError(message);
        }
    }

    @Override
    public final void onAdOpened() {
        synchronized (this) {
            if (this.delegate == null) {
                return;
            }

            this.delegate.onAdOpened();
        }
    }

    @Override
    public final void onAdLoadedWithBuffer() {
        synchronized (this) {
            // The delegate hears of the load first, then the buffer is completed; each target may
            // be absent independently of the other.
            if (this.delegate != null) {
                this.delegate.onAdLoadedWithBuffer();
            }

            if (this.buffer == null) {
                return;
            }

            // The completion is treated as a CompletionFuture and completed with null, so it
            // signals only that loading finished; the notified flag is left untouched.
            synchronized (this.buffer) {
                ((CompletionFuture) this.buffer.completion).complete(null);
            }
        }
    }

    @Override
    public final void onAdFailedWithCode(int errorCode) {
        synchronized (this) {
            if (this.buffer == null) {
                return;
            }

            // Coded failures go straight to the buffer's own handler, without checking or setting
            // notified here.
            this.buffer.onAdFailedWithCode(errorCode);
        }
    }

    @Override
    public final void onAdSwipe() {
        synchronized (this) {
            if (this.delegate == null) {
                return;
            }

            this.delegate.onAdSwipe();
        }
    }

    @Override
    public final void onAdImpressionRecorded() {
        synchronized (this) {
            if (this.delegate == null) {
                return;
            }

            this.delegate.onAdImpressionRecorded();
        }
    }

    @Override
    public final void onAdCompleted() {
        synchronized (this) {
            if (this.delegate == null) {
                return;
            }

            this.delegate.onAdCompleted();
        }
    }

    @Override
    public final void onAdImpression() {
        synchronized (this) {
            if (this.delegate == null) {
                return;
            }

            this.delegate.onAdImpression();
        }
    }

    @Override
    public final void onUserEarnedReward(RewardItemInfo reward) {
        synchronized (this) {
            if (this.delegate == null) {
                return;
            }

            this.delegate.onUserEarnedReward(reward);
        }
    }

    @Override
    public final void onVideoStart() {
        synchronized (this) {
            if (this.delegate == null) {
                return;
            }

            this.delegate.onVideoStart();
        }
    }

    @Override
    public final void onVideoEnd() {
        synchronized (this) {
            if (this.delegate == null) {
                return;
            }

            this.delegate.onVideoEnd();
        }
    }

    @Override
    public final void onVideoPause() {
        synchronized (this) {
            if (this.delegate == null) {
                return;
            }

            this.delegate.onVideoPause();
        }
    }

    @Override
    public final void onAdFailedWithMessage(String message, int errorCode) {
        synchronized (this) {
            if (this.buffer == null) {
                return;
            }

            // Only the first failure is reported; a missing message is derived from the error code.
            synchronized (this.buffer) {
                if (!this.buffer.notified) {
                    this.buffer.notified = true;
                    // For example, a null message with code 3 is replaced by what
                    // ErrorDescriptions.describeError returns for the context held by the buffer's
                    // request and the code 3; a non-null message is kept as is.
                    String resolvedMessage = message == null ? ErrorDescriptions.describeError(((RequestContext) this.buffer.request).context, errorCode) : message;
                    // The report is wrapped in a new AdErrorInfo carrying the code, the resolved
                    // message, the string undefined and two nulls.
                    this.buffer.reportFailure(new AdErrorInfo(errorCode, resolvedMessage, "undefined", null, null));
                }
            }
        }
    }
}
