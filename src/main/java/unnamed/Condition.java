/*
 * Abstract predicate whose subclasses report whether some condition currently holds.
 */
package unnamed;

public abstract class Condition {
    public abstract boolean isSatisfied();
}
