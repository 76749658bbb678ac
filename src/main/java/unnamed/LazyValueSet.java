package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A set of values that are only produced when first asked for. Until then it keeps the
 * providers; once values is set, new providers are resolved at once (BackgroundTask kind 8).
 */
public final class LazyValueSet {
    public Set providers;
    public volatile Set values;

    public LazyValueSet(Collection<ValueProvider> providers) {
        this.providers = Collections.newSetFromMap(new ConcurrentHashMap<>());
        this.providers.addAll(providers);
    }

    /**
     * Resolves every provider on the first call and drops them; later calls return the same set.
     */
    public Set get() {
        if (this.values == null) {
            synchronized (this) {
                if (this.values == null) {
                    Set resolved = Collections.newSetFromMap(new ConcurrentHashMap<>());
                    for (Object provider : this.providers) {
                        resolved.add(((ValueProvider) provider).get());
                    }
                    this.providers = new HashSet();
                    this.values = resolved;
                }
            }
        }
        return Collections.unmodifiableSet(this.values);
    }
}
