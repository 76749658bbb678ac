package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The event rule sets loaded per app id.
 */
public final class ServiceRegistry {
    public final Object analytics;
    public final Map<String, TransformerBundle> cache = new HashMap<>();

    public ServiceRegistry(Object analytics) {
        this.analytics = analytics;
    }

    /** true when rules were loaded for this app id. */
    public final boolean isEnabledFor(String appId) {
        return !TextUtils.isEmpty(appId) && cache.containsKey(appId);
    }
}
