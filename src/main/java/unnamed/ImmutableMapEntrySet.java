/*
 * Presents the entries of an ImmutableMap as a read-only collection. A list slice supplies
 * copying, iteration and the list view, while the map answers size and membership.
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableMapEntrySet extends ImmutableCollection {
    public transient final ImmutableMap map;
    public transient final ImmutableListSlice list;

    public ImmutableMapEntrySet(ImmutableMap immutableMap, ImmutableListSlice immutableList) {
        this.map = immutableMap;
        this.list = immutableList;
    }

    @Override
    public final int copyInto(Object[] objArr) {
        return list.copyInto(objArr);
    }

    @Override
    public final boolean contains(Object obj) {
        // Membership holds when looking obj up in the map gives a non-null value.
        return map.get(obj) != null;
    }

    @Override
    public final ImmutableElements asList() {
        return this.list;
    }

    @Override
    public final Iterator iterator() {
        return list.listIterator(0);
    }

    @Override
    public final int size() {
        return map.size;
    }
}
