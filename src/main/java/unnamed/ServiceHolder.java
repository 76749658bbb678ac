package unnamed;

import android.content.Context;

/**
 * Holds a context and two DataStores, all final and set once, and the service name registered
 * for it.
 */
public final class ServiceHolder {
    public final Context context;
    public final DataStore primaryStore;
    public final DataStore secondaryStore;
    public String serviceName;

    public ServiceHolder(Context context, DataStore primaryStore, DataStore secondaryStore) {
        this.context = context;
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
    }
}
