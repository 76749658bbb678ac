/*
 * Click handler for a settings dialog holding a label and two key fields. Mode 0 fills the field
 * chosen by the clicked view's tag with a fresh key from ThemeUtils. Other modes gather the label
 * and both keys into a SEGMENTED_KEY map. They stage that map with the owner's wallet on the
 * current host activity, show its waiting or progress dialog and dismiss the dialog. The host is
 * read from the static BaseDialogFragment2.hostActivity on every click, so it must be set before
 * clicks arrive.
 */
package unnamed;

import android.view.View;

import com.freemindtronic.EviPro.R;
import com.lorrobex.Autofill.ui.AutofillGenerateActivity;
import com.lorrobex.NetworkManage.autoconnect.RemoteConnectionActivity;

import java.util.HashMap;

public final class SegmentedKeyClickListener implements View.OnClickListener {
    public final int mode;
    public final SettingsFragment owner;

    public SegmentedKeyClickListener(SettingsFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment owner = this.owner;
        switch (this.mode) {
            case 0: {
                String key = ThemeUtils.forActivity(BaseDialogFragment2.hostActivity).nextKey();
                // Any tag other than "firstKey" fills the second field. A view with a null tag
                // throws NullPointerException here.
                if (view.getTag().equals("firstKey")) {
                    owner.firstKeyInput.setText(key);
                } else {
                    owner.secondKeyInput.setText(key);
                }

                break;
            }
            default: {
                String label = owner.labelInput.getText().toString();
                String firstKey = owner.firstKeyInput.getText().toString();
                String secondKey = owner.secondKeyInput.getText().toString();

                BaseActivity ctx = BaseDialogFragment2.hostActivity;
                if (ctx instanceof NfcMainActivity) {
                    NfcMainActivity a = (NfcMainActivity) ctx;
                    // An unchanged label is allowed. A different label already present for the
                    // same tag id shows an error toast and returns without dismissing.
                    if (!label.equals(a.editedLabel) && a.tagRepositoryAlt.hasLabel(label, a.dataDevice.tag.getId())) {
                        DialogUtils.makeToast(0, BaseDialogFragment2.hostActivity.getApplicationContext(), BaseDialogFragment2.hostActivity.getResources().getString(R.string.toast_ma_err11)).show();
                        return;
                    }
                }

                HashMap data = new HashMap<>();

                data.put("type", "SEGMENTED_KEY");
                data.put("label", label);
                data.put("second_key", secondKey);
                data.put("first_key", firstKey);

                ctx = BaseDialogFragment2.hostActivity;
                if (ctx instanceof NfcMainActivity) {
                    NfcMainActivity a = (NfcMainActivity) ctx;
                    // The write task, wallet and field map are stored on the activity before its
                    // waiting dialog is shown.
                    a.currentState = OperationMode.WRITE_TASK;
                    a.payloadRecord = owner.wallet;
                    a.pendingMap = data;
                    a.showWaitingDialog();
                } else if (ctx instanceof RemoteConnectionActivity) {
                    RemoteConnectionActivity a = (RemoteConnectionActivity) ctx;
                    a.requestState = ListTaskType.WRITE_TASK;
                    a.remoteTask = owner.wallet;
                    a.remoteParams = data;
                    a.showProgressDialog();
                } else {
                    // For any other host nothing is staged and the dialog stays open. An
                    // AutofillGenerateActivity only has its state set to 2.
                    if (ctx instanceof AutofillGenerateActivity) {
                        AutofillGenerateActivity a = (AutofillGenerateActivity) ctx;
                        a.state = 2;
                    }
                    return;
                }

                // Reached only after an NFC or remote host has accepted the pending write.
                owner.dismiss();
                break;
            }
        }
    }
}
