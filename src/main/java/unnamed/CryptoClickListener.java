package unnamed;

import android.view.View;

import com.freemindtronic.EviPro.R;

/**
 * Taps in the crypto dialog. Kind 0 (the QR images) switches between the normal view and the QR
 * code filling the dialog; kind 1 (the send button) copies the shown address or key to the
 * clipboard.
 */
public final class CryptoClickListener implements View.OnClickListener {
    public final CryptoDialogFragment dialog;
    public final int kind;

    public CryptoClickListener(CryptoDialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        CryptoDialogFragment f = this.dialog;
        if (this.kind == 0) {
            boolean enlarge = f.fillWrapLayout.getVisibility() != View.VISIBLE;
            f.mainLayout.setVisibility(enlarge ? View.GONE : View.VISIBLE);
            f.encryptedKeyImage.setVisibility(enlarge ? View.GONE : View.VISIBLE);
            f.fillWrapLayout.setVisibility(enlarge ? View.VISIBLE : View.GONE);
            f.encryptedKeyFillImage.setVisibility(enlarge ? View.VISIBLE : View.GONE);
        } else {
            AesUtils.copyToClipboard(CryptoDialogFragment.hostActivity, f.cryptoNumberText.getText().toString());
            DialogUtils.successToast(0, CryptoDialogFragment.hostActivity, CryptoDialogFragment.hostActivity.getResources().getString(R.string.copy_clipboard)).show();
        }
    }
}
