package unnamed;

import android.view.View;

import java.util.Arrays;

import javax.crypto.Cipher;

/**
 * Fingerprint result for PinDialog (kind 1): the unlocked cipher decrypts the PIN kept for the tag
 * (IV || encrypted PIN list, see AllowBiometricActivity), which is then checked like a typed one.
 * An error hides the fingerprint icon.
 */
public final class BiometricResultCallback extends ApplicationBase2 {

    public final PinDialog dialog;
    public final int kind;

    public BiometricResultCallback(PinDialog dialog, int kind) {
        super((ApplicationBase) null);
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void release() {
    }

    @Override
    public final void cancel() {
        this.dialog.fingerprintIcon.setVisibility(View.GONE);
    }

    @Override
    public final void execute(BarcodeCallback callback) {
        Cipher cipher = (Cipher) ((ChecksumHolder) callback.target).value;
        byte[] stored = this.dialog.iv;
        try {
            byte[] plain = cipher.doFinal(Arrays.copyOfRange(stored, 16, stored.length));
            if (NetUtils.decodeList(plain, Arrays.copyOfRange(stored, 0, 16)).equals(this.dialog.expectedDigits)) {
                this.dialog.onPinMatched();
                return;
            }
        } catch (Exception e) {
        }
        this.dialog.onPinMismatch();
    }
}
