/*
 * Creates a flow from a selector fixed at construction: selector 1 calls create() on what the
 * owner's value provider returns, and every other selector calls it on what the session provider
 * returns.
 */
package unnamed;

public final class FlowFactory implements FlowCreator {
    public final int selector;
    public final FlowOwner owner;

    public FlowFactory(FlowOwner owning, int type) {
        selector = type;
        owner = owning;
    }

    @Override
    public final DelegatingFuture createFlow(Object obj) {
        // Each branch casts obj only to check its type, so a non-null argument of the wrong type
        // throws ClassCastException before any flow is created.
        switch (selector) {
            case 0:
                Boolean present = (Boolean) obj;
                return ((SessionFlow) owner.sessionProvider.get()).create();
            case 1:
                ValueRequest valueRequest = (ValueRequest) obj;
                return ((ValueFlow) owner.valueProvider.get()).create();
            default:
                Boolean flag = (Boolean) obj;
                return ((SessionFlow) owner.sessionProvider.get()).create();

        }
    }
}
