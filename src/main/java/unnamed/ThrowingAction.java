/*
 * Single-method action whose execute may throw ActionException.
 */
package unnamed;

public interface ThrowingAction {
    void execute() throws ActionException;
}
