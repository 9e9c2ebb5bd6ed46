/*
 * Merges one MergeableMap into another and returns the result. An empty source returns the target
 * unchanged. A mutable target is filled in place, while an immutable one is first replaced by a
 * mutable map.
 */
package unnamed;

import java.util.AbstractMap;

public final class MapMerger {
    public static final MergeableMap mergeInto(Object target, Object source) {
        MergeableMap merged = (MergeableMap) target;
        AbstractMap other = (MergeableMap) source;
        if (!other.isEmpty()) {
            if (!merged.mutable) {
                // An empty immutable target is swapped for a new map instead of being copied.
                if (merged.isEmpty()) {
                    merged = new MergeableMap();
                } else {
                    // A non-empty immutable target is copied, and only the copy is marked mutable,
                    // so the original is left as it was.
                    merged = new MergeableMap(merged);
                    merged.mutable = true;
                }
            }
            merged.ensureMutable();
            if (!other.isEmpty()) {
                merged.putAll(other);
            }
        }
        return merged;
    }
}
