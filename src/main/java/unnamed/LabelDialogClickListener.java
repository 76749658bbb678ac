package unnamed;

import android.view.View;
import android.widget.EditText;

import com.freemindtronic.EviPro.R;
import com.lorrobex.Autofill.ui.AutofillGenerateActivity;
import com.lorrobex.NetworkManage.autoconnect.RemoteConnectionActivity;

import java.security.SecureRandom;
import java.util.HashMap;

/**
 * The buttons of the login dialog. Kind 0 is a "generate" button: it fills the field named by the
 * button's tag ("login" or "password") with random characters, as many as the shared 61
 * character budget leaves (at most GENERATED_LENGTH). Kind 1 is OK: it checks the label and hands
 * a "PASS" label map to the main screen (or to the autofill generator, or to the remote screen of an
 * account a peer asked to add), which writes it at the next tap of the token.
 */
public final class LabelDialogClickListener implements View.OnClickListener {

    /** Length of a generated login or password when the budget allows it. */
    public static final int GENERATED_LENGTH = 16;
    /** Characters a generated value is drawn from. */
    public static final String GENERATED_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!#$%&*+-=?@_";

    public final LoginDialogFragment fragment;
    public final int kind;

    public LabelDialogClickListener(LoginDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        LoginDialogFragment fragment = this.fragment;
        if (this.kind == 0) {
            EditText target;
            int budget;
            if ("login".equals(view.getTag())) {
                target = fragment.loginEdit;
                budget = 61 - fragment.passEdit.length() - fragment.labelEdit.length();
            } else {
                target = fragment.passEdit;
                budget = 61 - fragment.loginEdit.length() - fragment.labelEdit.length();
            }
            int length = Math.min(GENERATED_LENGTH, budget);
            if (length <= 0) {
                return;
            }
            SecureRandom random = new SecureRandom();
            StringBuilder value = new StringBuilder(length);
            for (int i = 0; i < length; i++) {
                value.append(GENERATED_CHARS.charAt(random.nextInt(GENERATED_CHARS.length())));
            }
            target.setText(value);
            return;
        }
        BaseActivity activity = BaseDialogFragment2.hostActivity;
        String label = fragment.labelEdit.getText().toString();
        int message;
        if (label.length() == 0 || fragment.passEdit.length() == 0) {
            message = R.string.dialog_dal_errorEmpty;
        } else if (label.length() > 15) {
            message = R.string.dialog_dal_errorLabel;
        } else if (activity instanceof NfcMainActivity && !label.equals(((NfcMainActivity) activity).editedLabel)
                && ((NfcMainActivity) activity).tagRepositoryAlt.hasLabel(label, ((NfcMainActivity) activity).dataDevice.tag.getId())) {
            message = R.string.toast_ma_err11;
        } else {
            HashMap<String, String> params = Hashing.newMap("type", "PASS");
            params.put("label", label);
            params.put("id", fragment.loginEdit.getText().toString());
            params.put("password", fragment.passEdit.getText().toString());
            if (activity instanceof AutofillGenerateActivity) {
                // Kept for the tap, which writes the login and fills the form with it.
                AutofillGenerateActivity autofill = (AutofillGenerateActivity) activity;
                autofill.pendingMap = params;
                autofill.payloadRecord = fragment.wallet;
                autofill.state = 2;
            }
            if (activity instanceof NfcMainActivity) {
                NfcMainActivity main = (NfcMainActivity) activity;
                main.pendingMap = params;
                main.currentState = OperationMode.WRITE_TASK;
                main.payloadRecord = fragment.wallet;
                main.showWaitingDialog();
            }
            if (activity instanceof RemoteConnectionActivity) {
                // The account a remote peer asked to add: written at the next tap (ConnectTask).
                RemoteConnectionActivity remote = (RemoteConnectionActivity) activity;
                remote.requestState = ListTaskType.WRITE_TASK;
                remote.remoteTask = fragment.wallet;
                remote.remoteParams = params;
                remote.showProgressDialog();
            }
            fragment.dismiss();
            return;
        }
        DialogUtils.createMessageDialog(0, activity, activity.getResources().getString(message)).show();
    }
}
