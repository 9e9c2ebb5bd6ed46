/*
 * Linked-list map that stays iterable while entries are removed. Entries form a doubly linked
 * chain from head to tail with a running size, and lookup walks the chain comparing keys with
 * equals. Each iterator handed out is kept as a key in a weak map so that removal can notify it;
 * the weak keys let iterators that are no longer used be collected. equals, hashCode and toString
 * all go through iterator(), so they register iterators too.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class SafeIterableMap implements Iterable {
    public final WeakHashMap iterators;
    public MapEntry head;
    public MapEntry tail;
    public int size;

    public SafeIterableMap() {
        this.iterators = new WeakHashMap<MapEntryListener, Boolean>();
        this.size = 0;
    }

    public MapEntry get(final Object o) {
        MapEntry next;
        // Linear scan from the head, so lookup cost grows with size; the result is null when no
        // stored key equals o.
        for (next = this.head; next != null && !next.key.equals(o); next = next.next) {
        }
        return next;
    }

    public Object remove(final Object o) {
        final MapEntry entry = this.get(o);
        if (entry == null) {
            return null;
        }
        --this.size;
        if (!this.iterators.isEmpty()) {
            // Let live iterators step past the entry being removed.
            final Iterator<MapEntryListener> iterator = ((Set<MapEntryListener>) this.iterators.keySet()).iterator();
            while (iterator.hasNext()) {
                final MapEntryListener listener = iterator.next();
                listener.onEntryRemoved(entry);
            }
        }
        // Listeners are told before unlinking, while the removed entry still points at its
        // neighbours.
        final MapEntry previous = entry.previous;
        final MapEntry next = entry.next;
        // A null previous means the entry was the head and a null next means it was the tail;
        // removing the only entry sets both head and tail to null.
        if (previous != null) {
            previous.next = next;
        } else {
            this.head = next;
        }
        final MapEntry following = entry.next;
        if (following != null) {
            following.previous = previous;
        } else {
            this.tail = previous;
        }
        // Clearing the links fully detaches the removed entry from the chain.
        entry.next = null;
        entry.previous = null;
        return entry.value;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else {
            if (!(o instanceof SafeIterableMap)) {
                return false;
            }
            SafeIterableMap safeIterableMap;
            // Different sizes rule out equality without walking any entries.
            if (this.size != (safeIterableMap = (SafeIterableMap) o).size) {
                return false;
            }
            Iterator iterator = this.iterator();
            Iterator iterator2;
            for (iterator2 = safeIterableMap.iterator(); iterator.hasNext() && iterator2.hasNext(); ) {
                final Map.Entry entry = (Map.Entry) iterator.next();
                final Object entry2 = iterator2.next();
                // Entries are compared pairwise in chain order, so the same pairs stored in a
                // different order make the maps unequal.
                if ((entry != null || entry2 == null) && (entry == null || entry.equals(entry2))) {
                    continue;
                }
                return false;
            }
            // Both walks must run out together for the maps to be equal.
            return !iterator.hasNext() && !iterator2.hasNext() && true;
        }
    }

    @Override
    public final int hashCode() {
        final Iterator iterator = this.iterator();
        int n = 0;
        while (iterator.hasNext()) {
            // The sum of entry hashes stays the same regardless of entry order.
            n += ((Map.Entry) iterator.next()).hashCode();
        }
        return n;
    }

    @Override
    public final Iterator iterator() {
        final MapIterator mapIterator = new MapIterator(this.head, this.tail, 0);
        // Only the weak key matters here; the Boolean is a placeholder value.
        this.iterators.put(mapIterator, Boolean.FALSE);
        return mapIterator;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("[");
        final Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            sb.append(((Map.Entry) iterator.next()).toString());
            if (!iterator.hasNext()) {
                continue;
            }
            sb.append(", ");
        }
        sb.append("]");
        return sb.toString();
    }
}
