package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** A crash-reporting session: active while it is open. */
public final class SessionState2 {
    public final String id;
    public final AtomicBoolean active = new AtomicBoolean(true);

    public SessionState2(String id) {
        this.id = id;
    }
}
