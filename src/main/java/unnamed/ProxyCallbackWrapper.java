/*
 * Adapts an EventCallback and a NativeAdInterface to ProxyStub. Event delivery and state reads go
 * to the callback under a lock, and two float getters read values from the source. The remaining
 * playback methods all throw RemoteException, and those that don't declare it throw it through
 * sneakyThrow.
 */
package unnamed;

import android.os.RemoteException;

public final class ProxyCallbackWrapper extends ProxyStub {
    public final EventCallback callback;
    public final NativeAdInterface source;
    /**
     * Guards use of the callback so that onEvent and getState never run at the same time.
     */
    public final Object lock = new Object();

    public ProxyCallbackWrapper(EventCallback callback, NativeAdInterface source) {
        this.callback = callback;
        this.source = source;
    }

    @Override
    public void play() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public void pause() {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            // Callers receive a checked RemoteException even though pause declares none; the throw
            // statement lets the compiler treat the method as ending here.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean isPlaying() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public float getVolume() {
        if (this.source != null) {
            // getVolume reports the source's star rating, or 0 when there is no source.
            return this.source.getStarRating();
        }
        return 0;
    }

    @Override
    public void setMuted(boolean muted) {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int getPosition() {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public float getDuration() {
        if (this.source != null) {
            // getDuration reports the source's aspect ratio, or 0 when there is no source.
            return this.source.getAspectRatio();
        }
        return 0;
    }

    @Override
    public void release() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public float getRate() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public boolean isReady() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public boolean isBuffering() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public void onEvent(EventData state) {
        synchronized (this.lock) {
            if (this.callback != null) {
                this.callback.onEvent(state);
            }
        }
    }

    @Override
    public EventData getState() {
        synchronized (this.lock) {
            // Without a callback there is no state to report, so null is returned.
            if (this.callback == null) {
                return null;
            }
            return this.callback.getState();
        }
    }

    // Rethrows a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
