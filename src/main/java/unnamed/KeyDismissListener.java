/*
 * One key listener class serves four dialogs and picks by kind how to handle keys, mainly the back
 * key. Kind 0 handles a BssidDialogFragment, 1 a LocationPickerDialog, 2 an AdminAuthDialog, and
 * any other kind a PinDialog. The return value tells the dialog whether the key was consumed, and
 * true stops its default handling.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lorrobex.NetworkManage.autoconnect.RemoteConnectionActivity;
import com.lorrobex.app.UserActivity;

public final class KeyDismissListener implements DialogInterface.OnKeyListener {

    public final int kind;
    public final Object target;

    public KeyDismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        int kind = this.kind;
        Object t = this.target;

        switch (kind) {
            case 0: {
                BssidDialogFragment dialogFragment = (BssidDialogFragment) t;

                Context context = BssidDialogFragment.appContext;
                // Back dismisses the fragment; other keys leave it open.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    dialogFragment.dismiss();
                else {
                    dialogFragment.getClass();
                }

                if (keyEvent.getAction() == KeyEvent.KEYCODE_BACK)
                    dialogFragment.dismiss();
                // Kind 0 consumes every key, whatever it is.
                return true;
            }
            case 1: {
                LocationPickerDialog dialogFragment = (LocationPickerDialog) t;

                Context context = LocationPickerDialog.appContext;
                // Non-back keys go no further.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    // Returning false lets other keys get the dialog's default handling.
                    boolean triggered = false;
                    dialogFragment.getClass();
                    return triggered;
                }
                // Back key-down events are consumed but ignored, so one press acts only once, on
                // release.
                if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return true;
                }

                // Handle pressing the back button on the dialogFragment
                dialogFragment.dismiss();
                // If the picker moved, the current location is reported with the radius truncated
                // to an int; otherwise null and -1 are reported.
                if (dialogFragment.hasMoved) {
                    dialogFragment.callbackListener.onLocationUpdate(dialogFragment.currentLocation, (int) dialogFragment.radius);
                } else {
                    dialogFragment.callbackListener.onLocationUpdate(null, -1);
                }
                return true;
            }
            case 2: {
                AdminAuthDialog dialog = (AdminAuthDialog) t;

                boolean handled = false;
                // Back clears the activity's connected flag, closes the dialog and consumes the
                // key; other keys return false.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Handle pressing the back button on the dialog
                    Context context = dialog.context;
                    // Only an NfcMainActivity context has an operation guard to update.
                    if (context instanceof NfcMainActivity) {
                        NfcMainActivity activity = (NfcMainActivity) context;

                        // handled is still false here, so nfcKeyStore is disabled.
                        activity.operationGuard.setConnected(handled);
                    }

                    dialogInterface.dismiss();
                    handled = true;
                } else {
                    byte[] key = AdminAuthDialog.sharedKey;
                    dialog.getClass();
                }

                return handled;
            }
            default: {
                PinDialog pinDialog = (PinDialog) t;

                int pinLength = PinDialog.pinLength;
                pinDialog.getClass();
                // Back pauses through the static callback, dismisses the dialog, and then leaves
                // the host screen: a UserActivity returns to main, and a RemoteConnectionActivity
                // finishes.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Handle pressing the back button on the dialog
                    PinDialog.callback.onPause();
                    pinDialog.dismiss();
                    // If get() yields null, both instanceof checks fail and only the pause and
                    // dismiss take place.
                    if (PinDialog.contextRef.get() instanceof UserActivity) {
                        ((UserActivity) PinDialog.contextRef.get()).returnToMain();
                    } else if (PinDialog.contextRef.get() instanceof RemoteConnectionActivity) {
                        ((BaseActivity) PinDialog.contextRef.get()).finish();
                    }

                    return true;
                }

                // Other keys are not consumed.
                return false;
            }
        }

    }
}
