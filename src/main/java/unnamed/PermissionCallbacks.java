package unnamed;

import java.util.ArrayList;

/**
 * Results of a PermissionHelper request, for activities that want them.
 */
public interface PermissionCallbacks {

    /** Every requested permission is (or already was) granted. */
    void onAllPermissionsGranted();

    /** Some were granted: accesses lists the granted permissions of the request. */
    void onPermissionsResult(int requestCode, ArrayList accesses);

    /** The rationale message was shown before the system request. */
    void onRationaleShown();

    /** None of the requested permissions was granted. */
    void onPermissionsDenied();
}
