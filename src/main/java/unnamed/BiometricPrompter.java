package unnamed;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import javax.crypto.Cipher;

/**
 * Asks for the user's fingerprint to unlock a cipher. The callback gets execute(result) with the
 * result's target the ChecksumHolder on success, cancel() when the sensor gives up with an error,
 * release() after a finger that did not match (the sensor keeps listening) and reset() on a hint.
 */
public final class BiometricPrompter {

    public final Context context;

    public BiometricPrompter(Context context) {
        this.context = context;
    }

    public final void authenticate(final ChecksumHolder crypto, CancellationSignal cancelSignal, final ApplicationBase2 callback) {
        FingerprintManagerCompat.from(this.context).authenticate(
                new FingerprintManagerCompat.CryptoObject((Cipher) crypto.value), 0, cancelSignal,
                new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                        callback.execute(new BarcodeCallback(2, crypto));
                    }

                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        callback.cancel();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        callback.release();
                    }

                    @Override
                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        callback.reset();
                    }
                }, null);
    }
}
