package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorrobex.app.EviFile.EviFileActivity;

/**
 * Buttons of the EviFile screen: 0 (parameter) waits for a token tap to choose the encryption key,
 * 1 (send) opens the encrypt/decrypt dialog, any other value (load) opens the file picker, after
 * asking for the storage permission where the system needs it (request 42042, answered in
 * EviFileActivity.onRequestPermissionsResult).
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final EviFileActivity activity;
    public final int action;

    public ButtonClickListener(EviFileActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        EviFileActivity activity = this.activity;
        switch (this.action) {
            case 0:
                activity.showWaitingDialog(new ActivityCancelListener(3, activity.activityRef, OperationMode.NONE));
                activity.setMode(OperationMode.GET_SYMMETRIC_ENCRYPTION);
                return;
            case 1: {
                EviCryptSendDialogFragment dialog = new EviCryptSendDialogFragment();
                // The dialog reads its host from the static field, so it is set before show.
                EviCryptSendDialogFragment.hostActivity = activity.activityRef;
                dialog.show(activity.getSupportFragmentManager(), "SendDataDialog");
                return;
            }
            default:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                        && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 42042);
                    return;
                }
                activity.openFilePicker();
                return;
        }
    }
}
