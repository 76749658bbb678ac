package unnamed;

import android.view.View;

import com.lorrobex.app.UserActivity;

/**
 * Buttons of the crypto dialog. Kind 0 (wallet menu) shows the stored key instead of the address,
 * kind 1 looks up the address balance, kind 2 hands the values to the label list screen's share
 * dialog and any other kind saves them protected (blockchain share); both shares close the
 * dialog. The key and balance views stop the countdown; the back button (ActionClickListener5
 * kind 2) returns to the address and starts it again.
 */
public final class CryptoButtonListener implements View.OnClickListener {
    public final CryptoDialogFragment dialog;
    public final int kind;

    public CryptoButtonListener(CryptoDialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        CryptoDialogFragment f = this.dialog;
        switch (this.kind) {
            case 0:
                if (f.countDownTimer != null) {
                    f.countDownTimer.cancel();
                }
                f.backButton.setVisibility(View.VISIBLE);
                f.updateView(false, f.compressedCheckBox.isChecked());
                return;
            case 1: {
                if (f.countDownTimer != null) {
                    f.countDownTimer.cancel();
                }
                String address;
                try {
                    address = new WalletAddress(CryptoDialogFragment.arguments).getAddress(f.compressedCheckBox.isChecked());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                f.encryptedKeyImage.setVisibility(View.GONE);
                f.compressedCheckBox.setVisibility(View.GONE);
                f.backButton.setVisibility(View.VISIBLE);
                f.balanceLayout.setVisibility(View.VISIBLE);
                f.totalReceivedLayout.setVisibility(View.VISIBLE);
                f.totalSentLayout.setVisibility(View.VISIBLE);
                f.unconfirmedBalanceLayout.setVisibility(View.VISIBLE);
                f.walletBalanceText.setVisibility(View.VISIBLE);
                f.totalReceivedText.setVisibility(View.VISIBLE);
                f.totalSentText.setVisibility(View.VISIBLE);
                f.unconfirmedBalanceText.setVisibility(View.VISIBLE);
                new BalanceFetchTask(f.dataType, address, new ResultHolder(0, f, address)).execute();
                return;
            }
            case 2:
                ((UserActivity) CryptoDialogFragment.hostActivity).showLabelDialog(3, CryptoDialogFragment.arguments);
                f.dismiss();
                return;
            default:
                new ResultSaver().save(CryptoDialogFragment.hostActivity, CryptoDialogFragment.arguments);
                f.dismiss();
                return;
        }
    }
}
