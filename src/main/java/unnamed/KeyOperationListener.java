/*
 * Connection callbacks extended with a failure method that also receives the EncryptedItem
 * involved and a boolean flag.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;

public interface KeyOperationListener extends ConnectionCallbacks {
    void onConnectionFailed(ConnectionResult connectionResult, EncryptedItem api, boolean optional);
}
