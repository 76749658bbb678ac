/*
 * Cancel handler for progress dialogs shared by many screens: the type chosen at construction
 * selects which screen target is cast to, and value holds the state written back when the dialog
 * is cancelled. Each case hides that screen's progress or pending UI and restores value into its
 * mode or state field, and cases 1, 3 and 4 also disconnect a session guard. The casts must match
 * what the constructor received, or onCancel throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.lorrobex.Bluetooth.BluetoothInputStickActivity;
import com.lorrobex.NetworkManage.autoconnect.RemoteConnectionActivity;
import com.lorrobex.app.UserActivity;
import com.lorrobex.app.preferences.BSSID.BSSIDActivity;
import com.lorrobex.app.preferences.DeleteData.DeleteLabelActivity;
import com.lorrobex.app.preferences.DeleteData.FormatTagActivity;
import com.lorrobex.app.preferences.Geo.GeoLocationActivity;
import com.lorrobex.app.preferences.ManageMemory.ChangeAdminPwdActivity;
import com.lorrobex.app.preferences.PIN.AllowBiometricActivity;
import com.lorrobex.app.preferences.PIN.ChangePinCodeActivity;
import com.lorrobex.beam.activity.EviBeamActivity;

public final class ActivityCancelListener implements DialogInterface.OnCancelListener {
    /**
     * Not final, unlike type and target, so the state to restore can be replaced after
     * construction.
     */
    public Object value;

    /**
     * Picks the case in onCancel; 0 to 8 each have their own screen, and any other number falls to
     * the keyboard branch.
     */
    public final int type;

    public final Object target;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (type) {
            case 0:
                BluetoothInputStickActivity bluetoothActivity = (BluetoothInputStickActivity) target;
                bluetoothActivity.dismissProgress();
                bluetoothActivity.setState((OperationMode) value);
                return;
            case 1:
                // Besides restoring the state, this case sets pendingAction to 1, drops pendingMap
                // and deactivates the guard.
                NfcMainActivity nfcActivity = (NfcMainActivity) target;
                nfcActivity.dismissDialogs();
                nfcActivity.currentState = (OperationMode) value;
                nfcActivity.pendingAction = 1;
                nfcActivity.pendingMap = null;
                nfcActivity.operationGuard.setConnected(false);
                return;
            case 2:
                RemoteConnectionActivity remoteActivity = (RemoteConnectionActivity) target;
                remoteActivity.hideProgress();
                remoteActivity.requestState = (ListTaskType) value;
                return;
            case 3:
                OperationScreen screen = (OperationScreen) target;
                screen.getOperationGuard().setConnected(false);
                screen.setState((OperationMode) value);
                return;
            // Type 4 swaps the roles: value is the UserActivity and target the ActivityMode,
            // matching the order the second constructor stores them in.
            case 4:
                ((UserActivity) value).dismissProgressDialog();
                ((UserActivity) value).setState((ActivityMode) target);
                ((UserActivity) value).tagSession.setConnected(false);
                return;
            case 5:
                BSSIDActivity bssidActivity = (BSSIDActivity) target;
                bssidActivity.hideProgressDialog();
                bssidActivity.mode = (BssidMode) value;
                return;
            case 6:
                // The checks are independent ifs, not else-if: each matching subclass gets its own
                // reset call and state write, and a target matching none of them is left
                // untouched.
                Activity local = (Activity) target;
                if(local instanceof FormatTagActivity) {
                    ((FormatTagActivity)local).resetState();
                    ((FormatTagActivity)local).state = (ActivityState) value;
                }
                if(local instanceof DeleteLabelActivity) {
                    ((DeleteLabelActivity)local).resetState();
                    ((DeleteLabelActivity)local).state = (ActivityState) value;
                }
                if(local instanceof ChangeAdminPwdActivity) {
                    ((ChangeAdminPwdActivity)local).dismissProgressDialog();
                    ((ChangeAdminPwdActivity)local).state = (ActivityState) value;
                }
                if(local instanceof ChangePinCodeActivity) {
                    ((ChangePinCodeActivity)local).resetState();
                    ((ChangePinCodeActivity)local).operation = (ActivityState) value;
                }
                if(local instanceof AllowBiometricActivity) {
                    ((AllowBiometricActivity)local).cancelAuthentication();
                    ((AllowBiometricActivity)local).operation = (ActivityState) value;
                }
                return;
            case 7:
                GeoLocationActivity geoActivity = (GeoLocationActivity) target;
                geoActivity.dismissProgressDialog();
                geoActivity.nfcMode = (AccessLevel) value;
                return;
            case 8:
                EviBeamActivity beamActivity = (EviBeamActivity) target;
                beamActivity.dismissProgressDialog();
                beamActivity.mode = (OperationMode) value;
                return;
            // Any unlisted type treats target as a Context and hides the keyboard.
            default:
                KeyboardHelper.hideKeyboard((Context) target);
        }
    }

    /**
     * General form; target and value must fit the case that type selects.
     */
    public ActivityCancelListener(int type, Object target, Object value) {
        this.type = type;
        this.target = target;
        this.value = value;
    }
    /**
     * Shortcut for type 4 that stores the activity in value and the mode in target, the reverse of
     * the general constructor's order.
     */
    public ActivityCancelListener(UserActivity activity, ActivityMode mode) {
        this.type = 4;
        this.value = activity;
        this.target = mode;
    }

}
