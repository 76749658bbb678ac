/*
 * Handles clicks for a dialog that adds a label. One listener class serves several buttons, and
 * the action number given at construction decides what a click does. Actions 0 to 2 switch the
 * dialog between its form and its camera scanner view, pausing or resuming the scanner to match.
 * Any other action validates the typed label and checks that it is not already used for the NFC
 * tag the host activity holds. It then hands the label and the dialog's payload to that activity
 * as a pending write and closes the dialog, and every rejected input ends in a message shown to
 * the user.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.freemindtronic.EviPro.R;

import java.util.Map;

public final class ActionClickListener7 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 and 2 close the scanner, 1 opens it, and any other value
     * submits the label.
     */
    public final int action;
    public final AddIotaDialogFragment dialog;

    public ActionClickListener7(AddIotaDialogFragment addIotaDialogFragment, int i) {
        this.action = i;
        this.dialog = addIotaDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        AddIotaDialogFragment fragment = this.dialog;
        switch (this.action) {
            case 0:
                // Visibility 8 is GONE and 0 is VISIBLE, so the form replaces the camera panel,
                // and pausing stops the scanner while it is hidden.
                fragment.cameraLayout.setVisibility(8);
                fragment.mainLayout.setVisibility(0);
                fragment.scannerView.pause();
                return;
            case 1:
                fragment.cameraLayout.setVisibility(0);
                fragment.mainLayout.setVisibility(8);
                fragment.scannerView.resume();
                return;
            case 2:
                fragment.cameraLayout.setVisibility(8);
                fragment.mainLayout.setVisibility(0);
                fragment.scannerView.pause();
                return;
            default: {
                Context context;
                Resources resources;
                int messageId;
                MessageDialog message;
                BaseActivity activity;
                // Labels must hold 1 to 13 characters; an empty field and a 14-character label
                // each get their own error message.
                if (EnumNames.inputTextLength(fragment.labelInput) == 0) {
                    activity = BaseDialogFragment2.hostActivity;
                    context = activity;
                    resources = activity.getResources();
                    messageId = R.string.dialog_dal_errorEmpty;
                    message = DialogUtils.createToast(0, context, resources.getString(messageId));
                } else if (EnumNames.inputTextLength(fragment.labelInput) > 13) {
                    activity = BaseDialogFragment2.hostActivity;
                    context = activity;
                    resources = activity.getResources();
                    messageId = R.string.dialog_dal_errorLabel;
                    message = DialogUtils.createToast(0, context, resources.getString(messageId));
                } else {
                    NfcMainActivity mainActivity = (NfcMainActivity) BaseDialogFragment2.hostActivity;
                    CredentialStore labelStore = mainActivity.tagRepositoryAlt;
                    byte[] id = mainActivity.dataDevice.tag.getId();
                    // The label passes if it equals the one being edited, so re-saving a label
                    // does not clash with itself; otherwise it must not already exist for this
                    // tag's id.
                    if (fragment.labelInput.getText().toString().equals(mainActivity.editedLabel) || !labelStore.hasLabel(fragment.labelInput.getText().toString(), id)) {
                        Map map = BaseDialogFragment2.pendingParams;
                        // Without pending parameters there is nothing to put the label into, so
                        // the click shows an invalid-data message instead of starting the write.
                        if (map != null) {
                            map.put("label", fragment.labelInput.getText().toString());
                            BaseActivity current = BaseDialogFragment2.hostActivity;
                            if (current instanceof NfcMainActivity) {
                                NfcMainActivity nfcMainActivity = (NfcMainActivity) current;
                                // The activity's mode, payload and parameters are all set before
                                // its waiting dialog appears; this dialog is dismissed even when
                                // the host is not that activity.
                                nfcMainActivity.currentState = OperationMode.WRITE_TASK;
                                nfcMainActivity.payloadRecord = fragment.wallet;
                                nfcMainActivity.pendingMap = BaseDialogFragment2.pendingParams;
                                nfcMainActivity.showWaitingDialog();
                            }
                            fragment.dismiss();
                            return;
                        }
                        BaseActivity owner = BaseDialogFragment2.hostActivity;
                        message = DialogUtils.createMessage(owner,
                                owner.getResources().getString(R.string.toast_Evicryt_invalid_data));
                    } else {
                        context = BaseDialogFragment2.hostActivity.getApplicationContext();
                        resources = BaseDialogFragment2.hostActivity.getResources();
                        messageId = R.string.toast_ma_err11;
                        message = DialogUtils.createToast(0, context, resources.getString(messageId));
                    }
                }
                // Each failing branch above only builds its message, and this one call shows
                // whichever was chosen.
                message.show();
                return;
            }
        }
    }
}
