/*
 * Callable that records its time and label to the owner's event sink only when no session is
 * active, meaning the session is null or its active flag is false; call returns null in both
 * cases.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class DelayedCallTask implements Callable
{
    public final long time;
    public final SessionManager owner;
    public final String label;
    
    public DelayedCallTask(final SessionManager owner, final long time, final String string) {
        this.owner = owner;
        this.time = time;
        this.label = string;
    }
    
    public final Object call() {
        final SessionManager owner = this.owner;
        final SessionState2 session = owner.session;
        boolean sessionActive;
        if (session != null && session.active.get()) {
            sessionActive = true;
        }
        else {
            sessionActive = false;
        }
        if (!sessionActive) {
            owner.eventHandler.sink.record(this.time, this.label);
        }
        return null;
    }
}
