/*
 * A growable array of object slots backed by an AtomicReferenceArray. Reads past the end return
 * null instead of throwing, and writes past the end swap in a larger copy.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class AtomicObjectArray {
    private volatile AtomicReferenceArray<Object> array;

    public AtomicObjectArray(int initialSize) {
        this.array = new AtomicReferenceArray<Object>(initialSize);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object get(int i) {
        AtomicReferenceArray<Object> array = this.array;
        return (i < array.length()) ? array.get(i) : null;
    }

    /**
     * newLength is used as the slot index. Writing at or beyond the current length grows the array
     * to twice its length or index + 1, whichever is larger. For example, length 4 with index 5
     * grows to 8, and index 10 grows to 11.
     */
    public final void set(int newLength, Element element) {
        AtomicReferenceArray<Object> array = this.array;
        int oldLength = array.length();
        if (newLength < oldLength) {
            array.set(newLength, element);
        } else {
            AtomicReferenceArray<Object> newArray = new AtomicReferenceArray<Object>((newLength < oldLength * 2) ? (oldLength * 2) : (newLength + 1));
            for (int i = 0; i < oldLength; i++) {
                newArray.set(i, array.get(i));
            }
            newArray.set(newLength, element);
            this.array = newArray;
        }
    }
}
