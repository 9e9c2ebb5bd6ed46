/*
 * Concrete builder that hands the given default instance to AbstractBuilder and adds nothing else.
 */
package unnamed;

public final class ProtoBuilder2 extends AbstractBuilder {
    public ProtoBuilder2(Builder defaultInstance) {
        super(defaultInstance);
    }


}
