/*
 * Reacts to a switch toggle for one of two dialog fragments, chosen by the mode given at
 * construction. Mode 0 treats the owner as a QrScanDialog and swaps the file image view with the
 * live scanner, pausing or resuming the scanner view. Any other mode treats the owner as a
 * CryptoDialogFragment and shows the wallet address for the checked state, along with a 256 by 256
 * QR image of it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.CompoundButton;

import com.freemindtronic.EviPro.R;
import com.google.zxing.BarcodeFormat;

public final class CheckedChangeListener2  implements CompoundButton.OnCheckedChangeListener {
    /**
     * Picks the branch in onCheckedChanged: 0 for the scan dialog, any other value for the address
     * dialog. The owner must match that type, or the cast throws.
     */
    public final int mode;
    public final BaseDialogFragment owner;
    public CheckedChangeListener2(BaseDialogFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (mode) {
            case 0:
                QrScanDialog eviCryptFragment = (QrScanDialog) owner;
                eviCryptFragment.getClass();
                // Checked shows manual key input. Unchecked restores the mode layout with a fresh
                // BeepPlayer.
                if (isChecked) {
                    eviCryptFragment.fileImageView.setVisibility(View.VISIBLE);
                    eviCryptFragment.scannerLayout.setVisibility(View.GONE);
                    eviCryptFragment.scannerView.pause();
                } else {
                    eviCryptFragment.fileImageView.setVisibility(View.GONE);
                    eviCryptFragment.scannerLayout.setVisibility(View.VISIBLE);
                    eviCryptFragment.decoder = new BeepPlayer(QrScanDialog.hostActivity);
                    eviCryptFragment.scannerView.resume();
                }
                break;
            default:
                // Sets the displayed address and its QR code
                CryptoDialogFragment cryptoDialogFragment = (CryptoDialogFragment) owner;
                BaseActivity activity = CryptoDialogFragment.hostActivity;
                cryptoDialogFragment.getClass();
                // The address comes from the fragment's static arguments. A null result leaves the
                // text and both images as they were.
                String address = new WalletAddress(CryptoDialogFragment.arguments).getAddress(isChecked);
                if (address != null) {
                    cryptoDialogFragment.cryptoNumberText.setText(address);
                    // One bitmap is built and set on both image views below, so the two show the
                    // same code.
                    Bitmap bitmap = NetUtils.encodeBitmap(address, 256, 256, CryptoDialogFragment.hostActivity.getResources().getColor(R.color.fmt_background_light), BarcodeFormat.QR_CODE);
                    cryptoDialogFragment.encryptedKeyImage.setImageBitmap(bitmap);
                    cryptoDialogFragment.encryptedKeyFillImage.setImageBitmap(bitmap);
                }
                break;
        }
    }
}
