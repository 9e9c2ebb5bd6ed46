/*
 * AbstractBuilder subclass that only hands its base Builder to the superclass.
 */
package unnamed;

public final class LiteBuilder extends AbstractBuilder {

    public LiteBuilder(Builder base) {
        super(base);
    }
}
