package unnamed;

import android.database.ContentObserver;

/**
 * Watches a provider's Uri; any change drops the map its ProviderMapCache loaded, so the next
 * loadMap reads the provider again.
 */
public final class ProviderObserver extends ContentObserver {
    public final ProviderMapCache cache;

    public ProviderObserver(ProviderMapCache cache) {
        super(null);
        this.cache = cache;
    }

    @Override
    public void onChange(boolean selfChange) {
        synchronized (cache.lock) {
            cache.map = null;
        }
    }
}
