/*
 * Read-only list view over part of a shared array that reports itself as a partial view.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableListSlice extends ImmutableCollectionBase {
    public final transient int length;
    public final transient Object[] array;
    public final transient int offset;

    public ImmutableListSlice(Object[] array, int offset, int length) {
        this.array = array;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public Object get(int index) {
        Checks.checkIndex(index, this.length);
        // Elements sit in every second slot from offset, so index i reads array[offset + 2i]; for
        // example, offset 1 and index 2 read array[5]. A null slot throws NullPointerException.
        Object element = this.array[index + index + this.offset];
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public boolean isPartialView() {
        return true;
    }

    @Override
    public int size() {
        return this.length;
    }
}
