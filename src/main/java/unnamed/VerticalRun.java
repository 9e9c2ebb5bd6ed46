/*
 * AbstractBuilder subclass that only passes its Builder to the superclass constructor.
 */
package unnamed;

public final class VerticalRun extends AbstractBuilder {
    public VerticalRun(Builder builder) {
        super(builder);
    }
}
