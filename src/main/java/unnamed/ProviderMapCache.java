package unnamed;

import android.content.ContentResolver;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Binder;
import android.os.StrictMode;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/** Cache of the key-value maps read from content providers, one instance per provider Uri.
 *
 */
public final class ProviderMapCache {
    /** Cache of the instances already created, by provider Uri.
     *
     */
    public static final ThreadPolicyMap cache = new ThreadPolicyMap();
    /** Projection of the key and value columns of the provider.
     *
     */
    public static final String[] PROJECTION = new String[]{"key", "value"};
    /** Resolver used to reach the provider.
     *
     */
    public final ContentResolver resolver;
    /** Key-value map loaded from the provider, null until it is loaded.
     *
     */
    public volatile Map map;
    /** Uri of the provider holding the key-value pairs.
     *
     */
    public final Uri uri;
    /** Observer of the changes made in the provider.
     *
     */
    public final ProviderObserver observer;
    /** Object for sync before mapping in memory.
     *
     */
    public final Object lock;
    public final ArrayList entries;

    /** Constructor of the class.
     *
     */
    public ProviderMapCache(ContentResolver resolver, Uri uri) {
        Objects.requireNonNull(resolver);
        Objects.requireNonNull(uri);
        this.observer = new ProviderObserver(this);
        this.lock = new Object();
        this.entries = new ArrayList<>();
        this.resolver = resolver;
        this.uri = uri;
        resolver.registerContentObserver(uri, false, this.observer);
    }

    /** Method that creates or returns the instance of this class.
     *
     * @param resolver resolver used to reach the provider.
     * @param uri Uri of the provider.
     * @return the instance, or null when it can't be created.
     */
    public static ProviderMapCache getInstance(ContentResolver resolver, Uri uri) {
        synchronized (ProviderMapCache.class) {
            SimpleArrayMap cache1 = cache;
            ProviderMapCache cache2 = (ProviderMapCache) cache1.getOrDefault(uri, null);
            if (cache2 == null) {
                try {
                    cache2 = new ProviderMapCache(resolver, uri);

                    try {
                        cache.put(uri, cache2);
                    } catch (SecurityException ignored) {
                    }

                } catch (SecurityException ignored) {
                    return cache2;
                }
            }

            return cache2;
        }
    }

    /** Method that unregisters every observer and clears the cache.
     *
     */
    public static synchronized void reset() {
        Collection values = cache.values();

        for (Object value : values) {
            ProviderMapCache that = (ProviderMapCache) value;
            that.resolver.unregisterContentObserver(that.observer);
        }

        cache.clear();
    }

    /** Method that gets a map of values from the provider with a key-value pair structure.
     *
     * @return map with a key-value structure.
     */
    public final Map loadMap() {
        Map map = this.map;
        if (map == null) {
            Object lock = this.lock;
            synchronized (lock) {
                map = this.map;
                if (map == null) {
                    // Facilitate the reading of the data by bypassing the StrictMode
                    StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();

                    try {
                        // Reads the key-value pairs of the provider into a map
                        ReedSolomonWorker worker = new ReedSolomonWorker(5, this);
                        Object map2;

                        try {
                            map2 = worker.readCursorToMap();
                        } catch (SecurityException ignored) {
                            // Retry with the calling identity cleared
                            long identity = Binder.clearCallingIdentity();

                            try {
                                map2 = worker.readCursorToMap();
                            } finally {
                                Binder.restoreCallingIdentity(identity);
                            }
                        }

                        map = (Map) map2;
                    } catch (SecurityException | SQLiteException | IllegalStateException ignored) {
                        map = null;
                    } finally {
                        StrictMode.setThreadPolicy(policy);
                    }

                    this.map = map;
                }
            }
        }

        if (map != null) {
            return map;
        } else {
            return Collections.emptyMap();
        }
    }
}
