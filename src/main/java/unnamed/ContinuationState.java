/*
 * Resume frame for StateMachine. invokeSuspend stores the resumed value, sets the top bit of
 * label, and re-enters owner.invoke with this frame.
 */
package unnamed;

public final class ContinuationState extends ContinuationBase {
    public final StateMachine owner;
    public Object value;
    public int label;

    public ContinuationState(StateMachine stateMachine, ContinuationBase completion) {
        super(completion);
        this.owner = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.value = o;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
