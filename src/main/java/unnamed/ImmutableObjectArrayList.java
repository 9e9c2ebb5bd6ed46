/*
 * Read-only list over the first length slots of an array. The constructor keeps the given array
 * reference without copying it. internalArray, internalArrayStart and internalArrayEnd expose that
 * array and its bounds 0 and length.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableObjectArrayList extends ImmutableCollectionBase {
    public static final ImmutableObjectArrayList EMPTY = new ImmutableObjectArrayList(new Object[0], 0);
    public final transient Object[] elements;
    public final transient int length;

    public ImmutableObjectArrayList(Object[] objArr, int length) {
        this.elements = objArr;
        this.length = length;
    }

    @Override
    public final int copyInto(Object[] objArr) {
        // The destination must hold at least length slots, and the count returned is the number
        // written.
        System.arraycopy(this.elements, 0, objArr, 0, this.length);
        return this.length;
    }

    @Override
    public final int internalArrayEnd() {
        return this.length;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final Object get(int i) {
        // The index is bounded by length, not by the array size, so slots past length are never
        // read.
        Checks.checkElementIndex(i, this.length);
        Object obj = this.elements[i];
        // A null stored in range throws here rather than being returned.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
