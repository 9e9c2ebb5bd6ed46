/*
 * Interface for objects that expose a ScopeContext through getContext.
 */
package unnamed;

public interface Holder {
    ScopeContext getContext();
}
