package unnamed;

public final class PooledRequest {

    public Node head;

    public Node tail;

    public int index;

    public static final ObjectPool POOL = new ObjectPool(20, 1);

    /**
     * Returns a pooled instance when the pool has one, otherwise a new one.
     */
    public static PooledRequest obtain() {
        final PooledRequest pooledRequest = (PooledRequest)POOL.acquire();
        return (pooledRequest != null) ? pooledRequest : new PooledRequest();
    }
}
