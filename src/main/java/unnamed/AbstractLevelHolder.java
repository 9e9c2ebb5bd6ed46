/*
 * Abstract base for LevelHolder implementations that passes 0 to BaseOptions and exposes
 * DEFAULT_LEVEL as 0.
 */
package unnamed;

public abstract class AbstractLevelHolder extends BaseOptions implements LevelHolder {
    public static final int DEFAULT_LEVEL;

    static {
        DEFAULT_LEVEL = 0;
    }

    protected AbstractLevelHolder() {
        super(0);
    }
}
