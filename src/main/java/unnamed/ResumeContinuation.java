/*
 * Resumes its SuspendingOperation by passing itself back to outer.execute after saving the result.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public Object savedState;
    public final SuspendingOperation outer;
    public SuspendingOperation nextState;


    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the top bit, so the lower bits of label survive,
        // e.g. 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        SuspendingOperation operation = this.outer;
        return operation.execute(this);
    }

    public ResumeContinuation(SuspendingOperation operation, ContinuationBase continuationImpl) {
        super(continuationImpl);
        this.outer = operation;
    }
}
