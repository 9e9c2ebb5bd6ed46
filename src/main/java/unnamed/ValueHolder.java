/*
 * Holds a single ValueSource, fixed when constructed.
 */
package unnamed;

public final class ValueHolder {
    public final ValueSource value;

    public ValueHolder(ValueSource value) {
        this.value = value;
    }
}
