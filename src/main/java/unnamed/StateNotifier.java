/*
 * Runnable that reports one playback transition, from an old state and visibility to new ones, to
 * the owner's callbacks. The whole run holds owner.lock, so reading and setting started and
 * calling the callbacks do not interleave with another notifier. A start notice is sent only the
 * first time state 1 is reached; after that, started stays true. Entering states 1, 2 or 3 and any
 * change in visibility each produce one call. The first RemoteException is logged and ends the
 * run, so later notices in that run are skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public final class StateNotifier implements Runnable {

	public StateNotifier(VideoController hApplicationBackgroundStateManager, int oldState, int newState, boolean wasBackgrounded, boolean isBackgrounded) {
		this.owner = hApplicationBackgroundStateManager;
		this.oldState = oldState;
		this.newState = newState;
		this.oldVisible = wasBackgrounded;
		this.newVisible = isBackgrounded;
	}

	public final int oldState;
	public final int newState;
	public final VideoController owner;
	public final boolean oldVisible;
	public final boolean newVisible;

	@Override
	public final void run() {
		VideoController owner = this.owner;
		int oldState = this.oldState;
		int state = this.newState;
		// The booleans become 0 or 1 here, because visibility is sent to the remote side as an
		// int.
		int oldVisible = this.oldVisible ? 1 : 0;
		int visible = this.newVisible ? 1 : 0;
		synchronized (owner.lock) {
				boolean wasStarted = owner.started;
			boolean stateChanged = oldState != state;
			byte firstStart;
			int effectiveState;
			// A first start needs both a not-yet-started owner and a new state of 1. In every
			// branch effectiveState ends up equal to state.
			if (wasStarted || state != 1) {
				firstStart = 0;
				effectiveState = state;
			}
			else {
				effectiveState = 1;
				firstStart = 1;
			}
            // At most one of these is true, and only when the state actually changed; rerunning
            // with equal old and new states sends no state notice.
            boolean enteredState1 = stateChanged && effectiveState == 1;
            boolean enteredState2 = stateChanged && effectiveState == 2;
            boolean enteredState3 = stateChanged && effectiveState == 3;
			owner.started = wasStarted || firstStart != 0;

			try {
					if (false)
					throw (RemoteException) null;

					// Example: with started false, old state 0 and new state 1, notifyStarted runs
					// first, then the state-1 transaction below, in that order.
					if (firstStart != 0) {
					VideoCallbacksProxy c = owner.callbacks;
						if (c != null) {
							c.notifyStarted();
						}
					}

				if (enteredState1) {
					RemoteProxy t = owner.callbacks;
					if (t != null) {
						Parcel data = t.obtainData();
						t.transact(data, 2);
					}
				}

					if (enteredState2) {
					VideoCallbacksProxy c = owner.callbacks;
						if (c != null) {
							c.notifyPaused();
						}
					}

					// onPlaybackEnded on the host runs even when no callbacks object is set.
					if (enteredState3) {
					VideoCallbacksProxy c = owner.callbacks;
						if (c != null) {
							c.notifyEnded();
						}
						owner.host.onPlaybackEnded();
					}
				
					// Visibility is compared separately from state, so one run can send both a
					// state notice and a visibility update.
					if (oldVisible != visible) {
						RemoteProxy t = owner.callbacks;
						if (t != null) {
							Parcel data = t.obtainData();
							ClassLoader classLoader = ParcelHelper.classLoader;
							data.writeInt(visible);
							t.transact(data, 5);
						}
					}
				}
				catch (RemoteException e) {
					LogUtil.error("#007 Could not call remote method.", e);
					return;
				}
		}
	}
}
