package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Listener of an EventOwner's connection: told when the connection is suspended (with the cause)
 * or has failed (with the result).
 */
public interface ResultListener {
    void onResult(int cause);

    void onResult(ConnectionResult result);
}
