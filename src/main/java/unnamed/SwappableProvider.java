package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A {@link Provider} which delegates to the latest {@link Provider} supplied by its source.
 */
public final class SwappableProvider implements Provider {
    public final ProviderSource source;
    /**
     * Starts null, so every method treats the provider as absent until a delegate is stored.
     */
    public final AtomicReference delegate = new AtomicReference<>(null);
    public static final BarcodeWriter ABSENT = new BarcodeWriter((Object)null);

    public SwappableProvider(ProviderSource source) {
        this.source = source;
        ((Listenable)source).addListener(new UserRef(16, this));
    }

    /**
     * Returns the value from the latest delegate provider, or an absent value when no delegate is set.
     */

    @Override
    public BarcodeWriter get(final String name) {
        // The delegate is read once, so the null check and the call use the same delegate even if
        // it is swapped meanwhile. A stored delegate must be a SwappableProvider, or the cast
        // throws.
        final Provider delegate = (Provider) this.delegate.get();
        return  (delegate == null ? ABSENT : ((SwappableProvider)delegate).get(name));
    }

    /**
     * Return true if latest delegate provider is initialized
     */

    @Override
    public boolean isInitialized() {
        final Provider delegate = (Provider) this.delegate.get();
        return (delegate != null && ((SwappableProvider)delegate).isInitialized());
    }

    /**
     * Return true if latest delegate provider contains given key
     * @param key : key to search
     * @return true if delegate contains key
     *
     */

    @Override
    public boolean contains(String key) {
        final Provider delegate = (Provider) this.delegate.get();
        return (delegate != null && ((SwappableProvider)delegate).contains(key));
    }
}
