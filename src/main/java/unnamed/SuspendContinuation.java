/*
 * Continuation that re-enters SuspendingTask.run with itself, and its public fields are kept on
 * the object between runs. invokeSuspend stores the incoming result in input and sets the sign bit
 * of flags before the call.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
    public int flags;
    public Object first;
    public Object second;
    public Object third;
    public Object input;
    public TaskScope frame;
    public final SuspendingTask owner;
    public SuspendState state;

    public SuspendContinuation(SuspendingTask task, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = task;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.input = object;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}
