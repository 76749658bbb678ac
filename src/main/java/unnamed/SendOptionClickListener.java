/*
 * Click handler shared by the send dialog's options, chosen by the option index given at
 * construction. Options 0 to 2 open the activity's label dialog with modes 4, 5 and 3. Option 3
 * shares the payload as Base64 text, or shows a toast when there is no payload. Any other option
 * hands the payload to the activity's beam flow. Each branch dismisses the send dialog.
 */
package unnamed;

import android.app.Dialog;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.freemindtronic.EviPro.R;

public final class SendOptionClickListener implements View.OnClickListener {
    public final int option;
    public final SendDialog sendDialog;

    public SendOptionClickListener(SendDialog sD, int option) {
        this.option = option;
        this.sendDialog = sD;
    }

    @Override
    public final void onClick(View v) {
        switch (this.option) {
            case 0: {
                // The activity and label data are static on SendDialog, not on this dialog
                // instance.
                SendDialog.activity.showLabelDialog(4, SendDialog.labelData);
                sendDialog.dismiss();
                break;
            }
            case 1: {
                SendDialog.activity.showLabelDialog(5, SendDialog.labelData);
                sendDialog.dismiss();
                break;
            }
            case 2: {
                SendDialog.activity.showLabelDialog(3, SendDialog.labelData);
                sendDialog.dismiss();
                break;
            }
            case 3: {
                // Only this branch checks the payload for null before using it.
                byte[] data = sendDialog.payload;
                if (data != null) {
                    BaseActivity activity = SendDialog.activity;
                    Dialog dialog = sendDialog.getDialog();
                    // The underlying Dialog is dismissed before the share starts, and the fragment
                    // is dismissed again after the branch.
                    dialog.dismiss();
                    // Flag 11 is URL_SAFE (8), NO_WRAP (2) and NO_PADDING (1) combined, giving a
                    // single line with no '=' padding.
                    ShareUtils.shareText(activity, Base64.encodeToString(data, 11),
                            activity.getResources().getString(R.string.SubjectTextEviPro));
                } else {
                    DialogUtils.makeToast(Toast.LENGTH_SHORT, SendDialog.activity.getApplicationContext(), sendDialog.getContext().getString(R.string.toast_Evicryt_no_send)).show();
                }
                sendDialog.dismiss();
                break;
            }
            default: {
                // The payload is stored on the activity before the state changes and the write
                // dialog opens, and it is passed on even when null.
                SendDialog.activity.pendingBytes = sendDialog.payload;
                SendDialog.activity.setState(ActivityMode.BEAM);
                SendDialog.activity.nextScreenState = 1;
                SendDialog.activity.showWriteBeamDialog();
                sendDialog.dismiss();
                break;
            }
        }
    }
}
