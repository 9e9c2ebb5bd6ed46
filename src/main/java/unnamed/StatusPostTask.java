package unnamed;

/**
 * Hands the premium state to the app (mode 0) or to a screen that listens (mode 1), on the main
 * thread.
 */
public final class StatusPostTask implements Runnable {

    public final Object target;
    public final int key;
    public final boolean value;
    public final int mode;

    public StatusPostTask(Object target, int key, boolean value, int mode) {
        this.target = target;
        this.key = key;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public void run() {
        ((PurchaseStateListener) target).onSettingChanged(key, value);
    }
}
