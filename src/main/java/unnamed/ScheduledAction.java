package unnamed;

import java.util.TimerTask;

/**
 * Timed end of a KeyExchangeServer window. Kind 0 runs 2 s after a session was established and
 * ends it, so a following handshake is accepted; kind 1 runs 3 s after a handshake and ends the
 * wait for its data request.
 */
public final class ScheduledAction extends TimerTask {
    public final KeyExchangeServer server;
    public final int kind;

    public ScheduledAction(KeyExchangeServer server, int kind) {
        this.server = server;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                server.sessionActive = false;
                return;
            default:
                server.handshakePending = false;
        }
    }
}
