package unnamed;

import android.os.IInterface;

/**
 * Gives the service interface of a connected client.
 */
public interface SessionData {
    /** Throws IllegalStateException when the client is not connected. */
    void ensureConnected();

    IInterface getService();
}
