/*
 * Runs queued tasks one at a time and tracks acquisitions in one packed long. shutdown is called
 * when a release leaves the count at or below zero and a non-primary acquisition has happened.
 */
package unnamed;

public abstract class RefCountedQueue extends CoroutineDispatcher {
  public long pendingCount;
  public boolean closing;
  public TaskDeque taskQueue;

  public final void add(Task task) {
    TaskDeque queue = taskQueue;
    // The queue is created on the first add, so runNextTask returns false until then.
    if (queue == null) {
      queue = new TaskDeque();
      taskQueue = queue;
    }
    queue.addLast(task);
  }

  // Primary acquisitions are counted in the upper 32 bits, the others in the lower bits.
  public final void acquire(boolean primaryTask) {
    long delta = primaryTask ? (long) 0x100000000L : (long) 0x1;
    pendingCount += delta;
    if (!primaryTask) closing = true;
  }

  public final void release() {
    // Each release subtracts one primary unit: after acquire(true) and then acquire(false) the
    // count is 2^32 + 1, and one release leaves 1, so shutdown is not called yet.
    pendingCount -= (long) 0x100000000L;
    if (pendingCount <= 0L && closing) {
      shutdown();
    }
  }

  public final boolean runNextTask() {
    final TaskDeque queue = taskQueue;
    if (queue == null) return false;
    final boolean empty = queue.isEmpty();
    Task task = empty ? null : (Task) queue.removeFirst();
    if (task == null) return false;
    task.run();
    return true;
  }

  public abstract void shutdown();
}
