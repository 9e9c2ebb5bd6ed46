/*
 * A builder that only passes its prototype message up to AbstractBuilder.
 */
package unnamed;

public final class MessageBuilder extends AbstractBuilder {
    public MessageBuilder(Builder prototype) {
        super(prototype);
    }
}
