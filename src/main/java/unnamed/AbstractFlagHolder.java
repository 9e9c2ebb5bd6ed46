/*
 * Abstract base for FlagHolder implementations that passes 0 to BaseOptions and exposes
 * DEFAULT_FLAGS as 0.
 */
package unnamed;

public abstract class AbstractFlagHolder extends BaseOptions implements FlagHolder {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected AbstractFlagHolder() {
        super(0);
    }
}
