/*
 * Wraps a Task so that run executes it, and pairs it with a FutureTask2 built in the constructor.
 * postResult delivers results to the main looper. A single Handler is shared by all instances and
 * created lazily under the class lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MainThreadPoster implements Runnable {
	public volatile int state;
	public final AtomicBoolean started;
	public final FutureTask2 future;
	public final AtomicBoolean cancelled;
	public final Task task;

	public MainThreadPoster(Task task) {
		this.task = task;
		this.state = 1;
		this.started = new AtomicBoolean();
		this.cancelled = new AtomicBoolean();
		TaskFactory callable = new TaskFactory(0, this);
		this.future = new FutureTask2(this, callable);
	}

	@Override
	public final void run() {
		task.execute();
	}

	public static Handler mainHandler;

	public final void postResult(Object obj) {
		Handler handler;
		// The lock keeps racing first posts from creating two handlers.
		synchronized (MainThreadPoster.class) {
			if (mainHandler == null) {
				mainHandler = new Handler(Looper.getMainLooper());
			}
			handler = mainHandler;
		}

		handler.post(new PostedRunnable(this, obj, 6, false));
	}

}
