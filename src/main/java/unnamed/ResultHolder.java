/*
 * Concrete AbstractBuilder subclass that only passes a Builder to its superclass.
 */
package unnamed;

public final class ResultHolder extends AbstractBuilder {

    public ResultHolder(Builder builder) {
        super(builder);
    }
}
