package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface KeyOperationListener extends CallbackBase {
    void onConnectionFailed(ConnectionResult connectionResult, EncryptedItem api, boolean optional);
}
