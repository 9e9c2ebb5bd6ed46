/*
 * Pairs an int type tag with an arbitrary value, both fixed at construction.
 */
package unnamed;

public final class TaggedValue extends TypedValueBase {
    public final int type;
    public final Object value;

    public TaggedValue(int type, Object value) {
        this.value = value;
        this.type = type;
    }
}
