package unnamed;

import java.lang.ref.Reference;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * A pooled connection: the calls that hold it, when it went idle, and whether it takes new calls.
 * Guarded by its own lock.
 */
public final class PooledConnection {
    public final Socket socket;
    public final List<Reference<Object>> calls = new ArrayList<>();
    public long idleAtNanos = Long.MAX_VALUE;
    public boolean noNewCalls;

    public PooledConnection(Socket socket) {
        this.socket = socket;
    }
}
