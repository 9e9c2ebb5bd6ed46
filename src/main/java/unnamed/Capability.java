/*
 * Base capability that reports itself disabled and declines every int array unless a subclass
 * overrides either method.
 */
package unnamed;

public abstract class Capability {

    public boolean isEnabled() {
        return false;
    }

    public boolean handleIntArray(int[] values) {
        return false;
    }
}
