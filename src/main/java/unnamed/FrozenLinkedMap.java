/*
 * Insertion-ordered map that can be frozen. Each mutator calls checkMutable first, which calls
 * Assertions.fail when the mutable flag is false. EMPTY is a shared frozen instance, and
 * mutableCopy gives an editable copy. Equality and hashing compare byte-array values by content,
 * so two maps holding equal arrays match.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FrozenLinkedMap extends LinkedHashMap {
    public static final FrozenLinkedMap EMPTY;
    /**
     * True only for maps made by the no-argument constructor or mutableCopy.
     */
    public boolean mutable;

    public FrozenLinkedMap() {
        this.mutable = true;
    }

    /**
     * The copy constructor leaves mutable false, so the result is frozen unless the caller sets
     * the flag, as mutableCopy does.
     */
    public FrozenLinkedMap(Map map) {
        super(map);
    }

    static {
        FrozenLinkedMap source = new FrozenLinkedMap();
        EMPTY = source;
        source.mutable = false;
    }

    /**
     * Byte arrays hash by content through ByteHasher over their full length, and a hash of 0 is
     * returned as 1. LazyValue is rejected through Assertions.fail, and anything else uses its own
     * hashCode.
     */
    public static int hashKey(Object obj) {
        if (obj instanceof byte[]) {
            byte[] bArr = (byte[]) obj;
            int hash = ByteHasher.hash(bArr.length, 0, bArr.length, bArr);
            if (hash == 0) {
                return 1;
            }
            return hash;
        }
        if (!(obj instanceof LazyValue)) {
            return obj.hashCode();
        }
        Assertions.fail();
        return 0;
    }

    public final FrozenLinkedMap mutableCopy() {
        // An empty source gives a fresh mutable map rather than a copy.
        if (isEmpty()) {
            return new FrozenLinkedMap();
        }
        FrozenLinkedMap copy = new FrozenLinkedMap(this);
        copy.mutable = true;
        return copy;
    }

    public final void checkMutable() {
        if (!this.mutable) {
            Assertions.fail();
        }
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public final Set entrySet() {
        // Empty maps return the shared empty set instead of the backing entry view.
        if (isEmpty()) {
            return Collections.EMPTY_SET;
        }
        return super.entrySet();
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Map)) {
            return false;
        }
        Map otherMap = (Map) other;
        if (this == otherMap) {
            return true;
        }
        // Size is checked first, so the per-entry loop only has to prove each of this map's keys
        // exists in the other with an equal value.
        if (size() != otherMap.size()) {
            return false;
        }
        Iterator iterator = entrySet().iterator();
        do {
            if (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (!otherMap.containsKey(entry.getKey())) {
                    return false;
                }
                Object value = entry.getValue();
                Object otherValue = otherMap.get(entry.getKey());
                // Arrays are compared with Arrays.equals because array equals is identity.
                if (value instanceof byte[] && otherValue instanceof byte[]) {
                    if (Arrays.equals((byte[]) value, (byte[]) otherValue)) continue;
                    return false;
                }
                if (!value.equals(otherValue)) return false;
                continue;
            }
            return true;
        } while (true);
    }

    @Override
    public final int hashCode() {
        Iterator iterator = entrySet().iterator();
        int hash = 0;
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Each entry adds key-hash XOR value-hash. Addition makes the total independent of
            // iteration order, matching order-insensitive equals.
            hash += hashKey(entry.getKey()) ^ hashKey(entry.getValue());
        }
        return hash;
    }

    @Override
    public final Object put(Object key, Object value) {
        checkMutable();
        // The getClass calls throw NullPointerException for a null key or value before anything is
        // stored.
        key.getClass();
        value.getClass();
        return super.put(key, value);
    }

    @Override
    public final void putAll(Map map) {
        checkMutable();
        // Every entry is checked before super.putAll, so a null anywhere leaves this map
        // unchanged.
        for (Object key : map.keySet()) {
            key.getClass();
            map.get(key).getClass();
        }
        super.putAll(map);
    }

    @Override
    public final Object remove(Object key) {
        checkMutable();
        return super.remove(key);
    }
}
