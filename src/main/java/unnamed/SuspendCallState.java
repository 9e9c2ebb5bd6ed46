/*
 * Resume frame for Pipeline. invokeSuspend saves the result, sets the top bit of label, and
 * re-enters owner.resume with 0L and this frame.
 */
package unnamed;

public final class SuspendCallState extends ContinuationBase {
    public final Pipeline owner;
    public Object result;
    public int label;
    public long count;
    public ExtraState extra;

    public SuspendCallState(Pipeline pipeline, ContinuationBase completion) {
        super(completion);
        this.owner = pipeline;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(0L, this);
    }
}
