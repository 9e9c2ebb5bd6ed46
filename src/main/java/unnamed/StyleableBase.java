/*
 * Abstract ResourceBase subclass that only adds DEFAULT_MODE, set to zero.
 */
package unnamed;

public abstract class StyleableBase extends ResourceBase {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }
}
