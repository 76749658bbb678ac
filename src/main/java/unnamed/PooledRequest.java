/*
 * Holds two nodes and an index; obtain draws instances from a pool of up to 20.
 */
package unnamed;

import androidx.core.util.Pools;

public final class PooledRequest {

    public Node head;

    public Node tail;

    public int index;

    public static final Pools.SimplePool POOL = new Pools.SimplePool(20);

    public static PooledRequest obtain() {
        final PooledRequest pooledRequest = (PooledRequest)POOL.acquire();
        // An empty pool yields null, so a new instance is made.
        return (pooledRequest != null) ? pooledRequest : new PooledRequest();
    }
}
