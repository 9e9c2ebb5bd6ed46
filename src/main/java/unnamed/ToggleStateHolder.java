/*
 * Turns each AdEventListener callback into a notifyListeners call with a matching AdListenerCalls
 * constant. A load failure instead passes a new LogConfig built from the error code and 4. Some
 * callbacks hold this object's monitor while notifying and others do not; the Set goes to the
 * superclass.
 */
package unnamed;

import java.util.Set;

public final class ToggleStateHolder extends CodedOutputWriter implements AdEventListener {
    @Override // unnamed.AdEventListener
    public final void onVideoStarted() {
        synchronized (this) {
            notifyListeners(AdListenerCalls.VIDEO_STARTED);
        }
    }

    @Override // unnamed.AdEventListener
    public final void onAdLeftApplication() {
        synchronized (this) {
            notifyListeners(AdListenerCalls.AD_LEFT_APPLICATION);
        }
    }

    @Override // unnamed.AdEventListener
    public final void onAdImpression() {
        synchronized (this) {
            notifyListeners(AdListenerCalls.AD_IMPRESSION);
        }
    }

    @Override // unnamed.AdEventListener
    public final void onVideoPaused() {
        // Notifies without taking the monitor, unlike the started and resumed callbacks.
        notifyListeners(AdListenerCalls.VIDEO_PAUSED);
    }

    @Override // unnamed.AdEventListener
    public final void onAdClosed() {
        notifyListeners(AdListenerCalls.AD_CLOSED);
    }

    @Override // unnamed.AdEventListener
    public final void onVideoCompleted() {
        notifyListeners(AdListenerCalls.VIDEO_COMPLETED);
    }

    @Override // unnamed.AdEventListener
    public final void onAdOpened() {
        notifyListeners(AdListenerCalls.AD_OPENED);
    }

    @Override // unnamed.AdEventListener
    public final void onVideoResumed() {
        synchronized (this) {
            notifyListeners(AdListenerCalls.VIDEO_RESUMED);
        }
    }

    @Override // unnamed.AdEventListener
    public final void onAdLoaded() {
        notifyListeners(AdListenerCalls.AD_LOADED);
    }

    @Override // unnamed.AdEventListener
    public final void onAdFailedToLoad(int errorCode) {
        synchronized (this) {
            // A fresh LogConfig is built for each failure because it carries the error code.
            notifyListeners(new LogConfig(errorCode, 4));
        }
    }

    @Override // unnamed.AdEventListener
    public final synchronized void onAdClicked() {
        notifyListeners(AdListenerCalls.AD_CLICKED);
    }

    public ToggleStateHolder(Set set) {
        super(set);
    }
}
