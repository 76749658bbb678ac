package unnamed;

/**
 * A provider whose value arrives later: until provide() runs (BackgroundTask case 7) delegate is
 * EMPTY and handler waits to be told about the real provider.
 */
public final class DeferredProvider implements ValueProvider {

    public static final ValueProvider EMPTY = () -> null;

    public ProviderHandler handler;
    public volatile ValueProvider delegate;

    public DeferredProvider(ProviderHandler handler) {
        this.handler = handler;
        this.delegate = EMPTY;
    }

    @Override
    public final Object get() {
        return delegate.get();
    }
}
