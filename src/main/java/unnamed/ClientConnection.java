package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * A connection to the API clients: connect, disconnect, state and dump, and the connection events
 * it receives.
 */
public interface ClientConnection {
    void connect();

    void disconnect();

    boolean isConnected();

    void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args);

    void onConnected(Bundle bundle);

    void onConnectionSuspended(int cause);

    void onConnectionFailed(ConnectionResult connectionResult, EncryptedItem api, boolean optional);
}
