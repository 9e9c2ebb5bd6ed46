/*
 * Continuation that stores a receiver, an argument, a result and a label. invokeSuspend records
 * the result, sets the label's sign bit and calls ToolUtils.firstElementOrNull again with this
 * continuation.
 */
package unnamed;

public final class SuspendStateMachine extends ContinuationBase {
    public SuspendedReceiver L$0;
    public SuspendedArgument L$1;
    public Object result;
    public int label;

    /**
     * @param completion completion of this continuation.
     */
    public SuspendStateMachine(ContextHolder completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        return ToolUtils.firstElementOrNull(null, this);
    }
}
