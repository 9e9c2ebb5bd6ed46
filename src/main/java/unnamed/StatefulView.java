/*
 * A contract for views that report, change and jump to their state.
 */
package unnamed;

public interface StatefulView {
    void jumpToCurrentState();

    int[] getState();

    boolean onStateChange(int[] state);
}
