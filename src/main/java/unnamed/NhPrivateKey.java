/*
 * Private key for the NH algorithm, built from a KeyFactory: the algorithm identifier is copied
 * and the key parameters are decoded by KeyEncoder. Equality and hashing depend only on the
 * secretData short array, not on the identifier. getEncoded re-encodes through
 * KeyEncoder.createKeyInfo.
 */
package unnamed;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

public final class NhPrivateKey implements Key, PrivateKey {
    public transient AlgorithmIdentifier algorithmId;
    public transient PrivateKeyParams keyParams;

    public NhPrivateKey(KeyFactory factory) throws IOException {
        this.algorithmId = factory.algorithmId;
        this.keyParams = (PrivateKeyParams) KeyEncoder.createPrivateKey(factory);
    }

    @Override
    public final boolean equals(Object o) {
        // Only another NhPrivateKey can be equal; two keys whose secretData are both null count as
        // equal, as Arrays.equals treats them.
        if (!(o instanceof NhPrivateKey)) {
            return false;
        }
        NhPrivateKey key = (NhPrivateKey) o;
        short[] first = this.keyParams.secretData;
        short[] firstCopy = first == null ? null : first.clone();
        short[] second = key.keyParams.secretData;
        short[] secondCopy = second == null ? null : second.clone();
        return Arrays.equals(firstCopy, secondCopy);
    }

    @Override
    public final String getAlgorithm() {
        return "NH";
    }

    @Override
    public final byte[] getEncoded() {
        try {
            byte[] encoded = KeyEncoder.createKeyInfo(this.keyParams, this.algorithmId).getEncoded();
            return encoded;
        }
        catch (IOException ex) {
            // An encoding failure yields null rather than an exception.
            byte[] nullResult = null;
            return nullResult;
        }
    }

    @Override
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final int hashCode() {
        short[] m = this.keyParams.secretData;
        return ByteToNatCodec.hashOf(m == null ? null : m.clone());
    }
}
