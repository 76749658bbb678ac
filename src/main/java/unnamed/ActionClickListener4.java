/*
 * Handles clicks for several controls of an EviCryptActivity, with the action chosen by the kind
 * fixed at construction. Kind 0 forwards the click to the activity's edit text, and kind 1 shows
 * text information. Kind 2 shows a waiting dialog and switches to symmetric-encryption mode. Kinds
 * 3 and 4 open the send and load dialogs, and any other kind blanks the clipboard and shows a
 * toast.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.Evicrypt.EviCryptActivity;

public final class ActionClickListener4 implements View.OnClickListener {

    public final int kind;
    public final EviCryptActivity activity;

    public ActionClickListener4(EviCryptActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                activity.editText.performClick();
                return;
            case 1:
                activity.showTextInformation();
                return;
            case 2:
                activity.showWaitingDialog();
                // mode is set only after showWaitingDialog returns.
                activity.mode = OperationMode.GET_SYMMETRIC_ENCRYPTION;
                return;
            case 3: {
                EviCryptActivity owner = activity.dialogActivity;
                BaseDialogFragment dialog = new EviCryptSendDialogFragment();
                // The host goes into a static field of the fragment class, so all instances share
                // it and each such click replaces it. It is set before show, so it is already
                // assigned when the dialog is shown.
                EviCryptSendDialogFragment.hostActivity = owner;
                dialog.show(activity.getSupportFragmentManager(), "SendDataDialog");
                return;
            }
            case 4: {
                EviCryptActivity owner = activity.dialogActivity;
                BaseDialogFragment dialog = new ReadDialogFragment();
                // The load dialog gets its host through the same kind of static field.
                ReadDialogFragment.holder = owner;
                dialog.show(activity.getSupportFragmentManager(), "LoadDataDialog");
                return;
            }
            default:
                // Overwrite the clipboard repeatedly with empty text, then tell the user.
                for (int i = 0; i < 50; i++) {
                    Context applicationContext = activity.getApplicationContext();
                    try {
                        ((ClipboardManager) applicationContext.getSystemService("clipboard"))
                                .setPrimaryClip(ClipData.newPlainText("copy", null));
                    } catch (Exception e) {
                    }
                }
                // The toast is shown only once, after all 50 writes have been tried.
                DialogUtils.createToast(0, activity.getApplicationContext(),
                        activity.getResources().getString(R.string.message_empty_clipboard)).show();
                return;
        }
    }
}
