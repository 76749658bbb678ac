package unnamed;

import android.view.View;

import com.lorrobex.app.UserActivity;

import java.util.Map;

/**
 * The share buttons of the loyalty card, OTP and IOTA seed dialogs, which are wired only when a
 * UserActivity opened them. Kind 0 hands the shown values to the label list screen's share
 * dialog; any other kind saves them protected (blockchain share). The dialog closes in both cases.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final BaseDialogFragment dialog;
    public final int kind;

    public ShareClickListener(BaseDialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity host;
        Map values;
        if (this.dialog instanceof FidelityCardDialog) {
            host = FidelityCardDialog.hostActivity;
            values = FidelityCardDialog.fidelityData;
        } else if (this.dialog instanceof OtpDialog) {
            host = OtpDialog.host;
            values = OtpDialog.arguments;
        } else {
            host = CryptoIotaDialog.activity;
            values = CryptoIotaDialog.arguments;
        }
        if (this.kind == 0) {
            ((UserActivity) host).showLabelDialog(3, values);
        } else {
            new ResultSaver().save(host, values);
        }
        this.dialog.dismiss();
    }
}
