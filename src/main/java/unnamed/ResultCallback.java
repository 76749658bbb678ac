/*
 * Receives a result as a ConnectionResult, a Bundle, or an integer status.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface ResultCallback {

    void onPayload(ConnectionResult payload);

    void onBundle(Bundle data);

    void onStatus(int status);
}
