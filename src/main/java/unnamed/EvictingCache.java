/*
 * A LinkedHashMap whose removeEldestEntry, called after each insertion, drops the eldest entry
 * once the size exceeds the shared CacheState limit, first queueing that entry's key and payload
 * on the state's evicted list under the state's lock.
 */
package unnamed;

import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EvictingCache extends LinkedHashMap {
    public final CacheState cache;

    public EvictingCache(CacheState cacheState) {
        cache = cacheState;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        CacheState cacheState = cache;
        synchronized (cacheState) {
            if (size() > cacheState.maxSize) {
                cacheState.evicted.add(new Pair((String) entry.getKey(), ((CacheEntry) entry.getValue()).payload));
                return size() > cacheState.maxSize;
            } else {
                return false;
            }
        }
    }
}
