package unnamed;

import javax.crypto.Cipher;

/**
 * The cipher a biometric authentication unlocks (the crypto object handed to BiometricPrompter and
 * returned to its callback as the result's target).
 */
public final class ChecksumHolder {

    public final Object value;

    public ChecksumHolder(Cipher cipher) {
        this.value = cipher;
    }
}
