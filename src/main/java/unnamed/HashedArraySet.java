/*
 * An immutable set that keeps its elements twice. They are stored in order in elements, read up to
 * size, for iteration and copying. They are also stored in an open-addressing hash table that is
 * used for membership tests. The hash code is computed ahead and only returned. EMPTY uses one
 * zero-length array for both roles.
 */
package unnamed;

import java.util.Iterator;

public final class HashedArraySet extends ImmutableSetBase {
    public static final HashedArraySet EMPTY;
    public static final Object[] EMPTY_ELEMENTS;
    public final transient Object[] elements;
    public final transient int hash;
    /**
     * Slots are indexed by the smeared hash masked with mask; a null slot is empty and ends a
     * probe.
     */
    public final transient Object[] table;
    public final transient int mask;
    public final transient int size;

    static {
        EMPTY_ELEMENTS = new Object[0];
        EMPTY = new HashedArraySet(0, 0, 0, EMPTY_ELEMENTS, EMPTY_ELEMENTS);
    }

    public HashedArraySet(int hash, int mask, int size, Object[] elements, Object[] table) {
        this.elements = elements;
        this.hash = hash;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public final ValueIterator valueIterator() {
        return this.asList().listIterator(0);
    }

    @Override
    public final boolean contains(Object value) {
        // Null is reported absent without probing.
        if(value == null) {
            return false;
        }

        Object[] table = this.table;
        // The empty set has a zero-length table, so it returns here rather than indexing into it.
        if(table.length == 0) {
            return false;
        }

        // Open addressing: probe from the smeared hash until an empty slot.
        int index = HashSupport.smear(value);
        while(true) {
            // Masking on each step wraps the probe past the table's end; with mask 7, index 8
            // becomes 0.
            index &= this.mask;
            Object candidate = table[index];
            if(candidate == null) {
                return false;
            }
            if(candidate.equals(value)) {
                return true;
            }
            ++index;
        }
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalArrayStart() {
        // Together with internalArrayEnd this exposes the range [0, size) of elements.
        return 0;
    }

    @Override
    public final int internalArrayEnd() {
        return this.size;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final Iterator iterator() {
        return this.asList().listIterator(0);
    }

    @Override
    public final int copyIntoArray(Object[] dest, int offset) {
        Object[] src = this.elements;
        int size = this.size;
        // Copies only the first size slots, so dest must have room from offset on. The result is
        // the next free offset: offset 2 with size 3 gives 5.
        System.arraycopy(src, 0, dest, offset, size);
        return offset + size;
    }

    @Override
    public final SealedList asImmutableList() {
        return SealedList.create(this.elements, this.size);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
