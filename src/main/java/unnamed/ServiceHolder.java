package unnamed;

import android.content.Context;

/**
 * Holds a context and two ValueStores. All are final and set once.
 */
public final class ServiceHolder {
    public final Context context;
    public final ValueStore primaryStore;
    public final ValueStore secondaryStore;

    public ServiceHolder(Context context, ValueStore primaryStore, ValueStore secondaryStore) {
        this.context = context;
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
    }
}
