package unnamed;

import java.net.Socket;

import okhttp3.internal.http.ExchangeCodec;

/**
 * A call's cancellable parts: the exchange in flight and the connection being set up. closed is
 * set once the call was cancelled.
 */
public final class ConnectionHolder {
    public volatile boolean closed;
    public volatile Exchange task;
    public volatile SocketHolder socketHolder;
    /** Told of the cancellation; must not be null. */
    public final Object owner;

    public ConnectionHolder(Object owner) {
        this.owner = owner;
    }

    /** The exchange in flight; future cancels its stream. */
    public static final class Exchange {
        public final ExchangeCodec future;

        public Exchange(ExchangeCodec future) {
            this.future = future;
        }
    }

    /** The connection being set up, through its raw socket. */
    public static final class SocketHolder {
        public final Socket socket;

        public SocketHolder(Socket socket) {
            this.socket = socket;
        }
    }
}
