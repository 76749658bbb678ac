package unnamed;

/**
 * Holds a timeout, a retry count and a header list built from the given source.
 */
public final class ProxyConfig {
    public final int timeoutMs, retryCount;
    public final HeaderList headers;

    public ProxyConfig(int i, int i2, HeaderList source) {
        this.timeoutMs = i;
        this.retryCount = i2;
        // Stores a newly constructed HeaderList rather than the caller's reference.
        this.headers = new HeaderList(source);
    }
}
