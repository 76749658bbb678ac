package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Told of the outcome of binding an EventOwner's service: success or the failure result.
 */
public interface ConnectionReportCallbacks {
    void dispatch(ConnectionResult result);
}
