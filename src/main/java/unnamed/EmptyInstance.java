/*
 * Exposes a shared instance of this AbstractEmpty subclass through INSTANCE.
 */
package unnamed;

public final class EmptyInstance extends AbstractEmpty {

    public static final EmptyInstance INSTANCE = new EmptyInstance();
}
