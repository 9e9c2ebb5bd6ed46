/*
 * Adds nothing to AbstractBuilder; the constructor passes the builder straight to it.
 */
package unnamed;

public final class ProtoWrapper extends AbstractBuilder {
    public ProtoWrapper(Builder builder) {
        super(builder);
    }
}
