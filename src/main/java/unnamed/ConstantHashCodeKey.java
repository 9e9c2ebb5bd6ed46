/*
 * KeyProvider that keeps a StreamSource but returns the same constant from key() whatever the
 * source is.
 */
package unnamed;

public final class ConstantHashCodeKey implements KeyProvider {
    public final StreamSource source;

    public ConstantHashCodeKey(StreamSource source) {
        this.source = source;
    }

    @Override
    public final int key() {
        return 1718776947;
    }
}
