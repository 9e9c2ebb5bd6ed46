/*
 * Defines the long flag for the sequential cache load delay, defaulting to -1.
 */
package unnamed;

public abstract class SequentialCacheFlags {
    public static final LongFlag SEQUENTIAL_CACHE_DELAY_SECONDS = LongFlag.define("gads:sequential_cache_delay_to_load_seconds", -1L);
}
