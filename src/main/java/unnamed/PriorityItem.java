/*
 * Continuation with a fixed integer priority set at construction; with no completion attached,
 * toString renders it through LambdaRenderer instead of the inherited form.
 */
package unnamed;

public abstract class PriorityItem extends ContinuationBase implements Prioritized {
    public final int priority;

    public PriorityItem(int i, ContextHolder contextHolder) {
        super(contextHolder);
        this.priority = i;
    }

    @Override
    public final int getPriority() {
        return this.priority;
    }

    @Override
    public final String toString() {
        if (this.completion == null) {
            return LambdaRenderer.render(this);
        }
        return super.toString();
    }
}
