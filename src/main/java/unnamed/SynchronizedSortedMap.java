/*
 * Wraps a SortedMap so that firstKey and lastKey run while holding a shared mutex, on top of the
 * locking SynchronizedMap provides. headMap, subMap and tailMap wrap the backing map's views in
 * new instances that reuse the same mutex, so one lock guards the map and every view of it. The
 * key set is built on first request and then cached.
 */
package unnamed;

import java.util.Comparator;
import java.util.Objects;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public class SynchronizedSortedMap extends SynchronizedMap implements SortedMap {

    public final Mutex mutex;
    public SortedSet keys;

    public SynchronizedSortedMap(final Mutex mutex, final SortedMap map) {
        super(mutex, map);
        this.mutex = Objects.requireNonNull(mutex);
    }

    public SortedSet createKeySet() {
        return new SynchronizedSortedSet(mutex, sortedDelegate());
    }

    public SortedSet getKeySet() {
        SortedSet result = keys;
        // Built lazily as a SynchronizedSortedSet over the backing map with the same mutex; later
        // calls return the cached instance.
        return result != null ? result : (keys = createKeySet());
    }

    @Override
    public final Comparator comparator() {
        return sortedDelegate().comparator();
    }

    public SortedMap sortedDelegate() {
        return (SortedMap) delegate;
    }

    @Override
    public final Object firstKey() {
        synchronized (mutex) {
            return sortedDelegate().firstKey();
        }
    }

    @Override
    public SortedMap headMap(final Object toKey) {
        return new SynchronizedSortedMap(mutex, sortedDelegate().headMap(toKey));
    }

    @Override
    public Set keySet() {
        return getKeySet();
    }

    @Override
    public final Object lastKey() {
        synchronized (mutex) {
            return sortedDelegate().lastKey();
        }
    }

    @Override
    public SortedMap subMap(final Object fromKey, final Object toKey) {
        return new SynchronizedSortedMap(mutex, sortedDelegate().subMap(fromKey, toKey));
    }

    @Override
    public SortedMap tailMap(final Object fromKey) {
        return new SynchronizedSortedMap(mutex, sortedDelegate().tailMap(fromKey));
    }

}
