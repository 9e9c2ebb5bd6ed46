/*
 * Runnable for window events, with the type chosen at construction. Types 0 and 1 report one
 * visibility or focus event with the stored flag. Any other type, such as the 2 set by the
 * one-argument constructor, is a polling task. It calls listener.update and reposts itself on
 * MainThread.handler until markVisible sets visible.
 */
package unnamed;

import android.os.Handler;

public final class WindowEventTask implements Runnable {
    public final int type;
    public boolean visible;
    public final WindowStateObserver listener;

    public WindowEventTask(WindowStateObserver listener, boolean z, int i) {
        this.type = i;
        this.visible = z;
        this.listener = listener;
    }

    public WindowEventTask(WindowStateObserver listener) {
        this.type = 2;
        this.visible = false;
        this.listener = listener;
    }

    /**
     * Setting the flag makes the next scheduled run stop reposting; update is also called right
     * away.
     */
    public void markVisible() {
        this.visible = true;
        this.listener.update();
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.listener.fireEvent("windowVisibilityChanged", "isVisible", String.valueOf(this.visible));
                break;
            case 1:
                this.listener.fireEvent("windowFocusChanged", "hasWindowFocus", String.valueOf(this.visible));
                break;
            default:
                if (!this.visible) {
                    this.listener.update();
                    // Re-check every 250 ms until stopped
                    Handler handler = MainThread.handler;
                    // Removing first keeps at most one pending copy of this task, even if run is
                    // triggered from elsewhere while a repost is waiting.
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, 250L);
                    break;
                }
                break;
        }
    }
}
