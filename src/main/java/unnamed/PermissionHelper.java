/*
 * The request path is requestPermissions, then the activity's system result is handed to
 * onRequestPermissionsResult. requestPermissions first keeps only the permissions not yet granted.
 * It then either reports at once, shows the rationale dialog whose OK button makes the system
 * request, or makes the request directly. onRequestPermissionsResult sorts the answers into all,
 * none or some granted.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Requests runtime permissions for an activity. Permissions already granted are not asked again.
 * When the system says a rationale should be shown, the given message is shown first and the
 * request is made once it is acknowledged. Results go to the activity when it implements
 * PermissionCallbacks.
 */
public final class PermissionHelper {
    public final Activity activity;
    public final PermissionCallbacks callbacks;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
        // Null when the activity does not implement PermissionCallbacks; each callback call checks
        // this, so results are then dropped.
        this.callbacks = activity instanceof PermissionCallbacks ? (PermissionCallbacks) activity : null;
    }

    public final void requestPermissions(ArrayList<String> permissions, String rationale, int requestCode) {
        ArrayList<String> missing = new ArrayList<>();
        boolean showRationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                // The OR makes one missing permission that asks for a rationale enough to show the
                // message for the whole request.
                showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        // An empty permissions list also ends here, reported as all granted.
        if (missing.isEmpty()) {
            if (callbacks != null) {
                callbacks.onAllPermissionsGranted();
            }
            return;
        }
        final String[] request = missing.toArray(new String[0]);
        // A null rationale skips the dialog even when the system asks for one.
        if (showRationale && rationale != null) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> ActivityCompat.requestPermissions(activity, request, requestCode))
                    .show();
            // Called as the dialog appears, before the user presses OK.
            if (callbacks != null) {
                callbacks.onRationaleShown();
            }
        } else {
            ActivityCompat.requestPermissions(activity, request, requestCode);
        }
    }

    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (callbacks == null) {
            return;
        }
        ArrayList<String> granted = new ArrayList<>();
        // Bounded by both arrays so that unequal lengths cannot throw.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            }
        }
        // Three asked and two granted goes to onPermissionsResult with those two; an empty array
        // leaves granted empty and goes to onPermissionsDenied.
        if (permissions.length > 0 && granted.size() == permissions.length) {
            callbacks.onAllPermissionsGranted();
        } else if (granted.isEmpty()) {
            callbacks.onPermissionsDenied();
        } else {
            callbacks.onPermissionsResult(requestCode, granted);
        }
    }
}
