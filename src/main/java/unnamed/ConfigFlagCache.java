/*
 * Reads key/value string flags from a content provider on first lookup and keeps them in memory.
 * getFlagValue loads the map once under a lock, using double-checked locking on the volatile
 * field. A failed load leaves the map unset, so that lookup returns null and the next one queries
 * again. A content observer is registered on the URI at construction, and unregisterAll detaches
 * the observer of every cache in the shared instance map before emptying it.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Binder;
import android.os.StrictMode;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * Loads key/value flags from a content provider and caches them.
 */
public final class ConfigFlagCache {

    public static final CompactMap instanceMap = new CompactMap(0);

    public static final String[] COLUMNS = {"key", "value"};

    /**
     * Null means not loaded yet. The field is volatile so the unlocked first read in getFlagValue
     * sees a fully published map.
     */
    public volatile Map flagValues;

    public final FlagObserver contentObserver = new FlagObserver(this);
    public final Object lock = new Object();
    public final ArrayList listeners = new ArrayList<>();
    public final ContentResolver resolver;
    public final Uri uri;

    public ConfigFlagCache(ContentResolver resolver, Uri uri) {
        // getClass() serves as a null check, so a null resolver or uri throws NullPointerException
        // before anything is registered.
        resolver.getClass();
        uri.getClass();
        this.resolver = resolver;
        this.uri = uri;
        resolver.registerContentObserver(uri, false, contentObserver);
    }

    public static void unregisterAll() {
        synchronized (ConfigFlagCache.class) {
            for (ConfigFlagCache cache : (Iterable<ConfigFlagCache>) instanceMap.values()) {
                // Each observer is detached before the map is cleared, so the dropped caches stop
                // receiving change notifications.
                cache.resolver.unregisterContentObserver(cache.contentObserver);
            }
            instanceMap.clear();
        }
    }

    public final Object getFlagValue(String str) {
        Map flags = flagValues;
        if (flags == null) {
            synchronized (lock) {
                flags = flagValues;
                if (flags == null) {
                    // Lifts StrictMode's disk-read restriction for the provider query; the finally
                    // block restores the previous policy.
                    StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
                    try {
                        ProviderQuery query = new ProviderQuery(22, this);
                        Object loaded;
                        try {
                            loaded = query.execute();
                        } catch (SecurityException e) {
                            // Retry with the app's own identity instead of the caller's.
                            long token = Binder.clearCallingIdentity();
                            try {
                                loaded = query.execute();
                            } finally {
                                Binder.restoreCallingIdentity(token);
                            }
                        }
                        flags = (Map) loaded;
                    } catch (SecurityException | SQLiteException | IllegalStateException e) {
                        Log.e("ConfigurationContentLdr",
                                "PhenotypeFlag unable to load ContentProvider, using default values");
                        flags = null;
                    } finally {
                        StrictMode.setThreadPolicy(threadPolicy);
                    }
                    // Null is also stored after a failure, so the next call queries the provider
                    // again.
                    flagValues = flags;
                }
            }
        }
        if (flags == null) {
            // With no loaded map, every key yields null.
            flags = Collections.EMPTY_MAP;
        }
        // Values are cast to String, so a non-String value in the map throws ClassCastException.
        return (String) flags.get(str);
    }
}
