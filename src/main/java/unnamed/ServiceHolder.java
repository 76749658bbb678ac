package unnamed;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

/**
 * Holds a context and two clocks (wall time, then uptime), all final and set once, and the service name registered
 * for it.
 */
public final class ServiceHolder {
    public final Context context;
    public final Clock primaryStore;
    public final Clock secondaryStore;
    public String serviceName;

    public ServiceHolder(Context context, Clock primaryStore, Clock secondaryStore) {
        this.context = context;
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
    }
}
