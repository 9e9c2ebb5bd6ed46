/*
 * A linked node that records the thread creating it through FutureSync.HELPER; NONE is a shared
 * instance built without recording any thread.
 */
package unnamed;

public final class ThreadOwner {

    public static final ThreadOwner NONE;
    public volatile Thread owner;
    public volatile ThreadOwner next;

    static {
        NONE = new ThreadOwner(0);
    }

    public ThreadOwner() {
        Thread thread = Thread.currentThread();
        FutureSync.HELPER.setThread(this, thread);
    }

    // Creates an instance without recording the current thread.
    public ThreadOwner(int i) {
    }
}
