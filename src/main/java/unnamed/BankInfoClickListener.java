package unnamed;

import android.view.View;

import com.lorrobex.app.UserActivity;

/**
 * The share buttons of the bank details dialog, which are wired only when a UserActivity opened it.
 * Kind 0 hands the shown values to the label list screen's share dialog; any other kind saves them
 * protected (blockchain share). The dialog closes in both cases.
 */
public final class BankInfoClickListener implements View.OnClickListener {
    public final BankInfoDialogFragment dialog;
    public final int kind;

    public BankInfoClickListener(BankInfoDialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            ((UserActivity) BankInfoDialogFragment.activity).showLabelDialog(3, BankInfoDialogFragment.bankInfo);
        } else {
            new ResultSaver().save(BankInfoDialogFragment.activity, BankInfoDialogFragment.bankInfo);
        }
        this.dialog.dismiss();
    }
}
