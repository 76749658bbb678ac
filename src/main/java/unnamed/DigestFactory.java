/*
 * Turns a digest object identifier into an instance of the app's Digest interface. The two SHA-2
 * identifiers get a FixedDigest around a new bouncycastle digest, the two SHAKE identifiers get an
 * ExtendableDigest built with 128 or 256, and any other identifier throws. Each call builds a new
 * object, so two callers never share hashing state.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;

/**
 * Digest named by its object identifier: SHA-256, SHA-512, SHAKE128 or SHAKE256.
 */
public final class DigestFactory {

    private DigestFactory() {
    }

    /**
     * A null oid throws NullPointerException at the first equals call.
     */
    public static Digest create(ASN1ObjectIdentifier oid) {
        if (oid.equals(NISTObjectIdentifiers.id_sha256)) {
            return new FixedDigest(new SHA256Digest());
        }
        if (oid.equals(NISTObjectIdentifiers.id_sha512)) {
            return new FixedDigest(new SHA512Digest());
        }
        if (oid.equals(NISTObjectIdentifiers.id_shake128)) {
            return new ExtendableDigest(128);
        }
        if (oid.equals(NISTObjectIdentifiers.id_shake256)) {
            return new ExtendableDigest(256);
        }
        throw new IllegalArgumentException("unrecognized digest OID: " + oid);
    }

    /**
     * A fixed-length bouncycastle digest seen through the app's Digest interface.
     */
    public static final class FixedDigest implements Digest {
        public final org.bouncycastle.crypto.Digest digest;

        public FixedDigest(org.bouncycastle.crypto.Digest digest) {
            this.digest = digest;
        }

        @Override
        public final String getAlgorithmName() {
            return this.digest.getAlgorithmName();
        }

        @Override
        public final int getDigestSize() {
            return this.digest.getDigestSize();
        }

        @Override
        public final void update(byte in) {
            this.digest.update(in);
        }

        /**
         * The app's interface takes the offset before the array, and bouncycastle's update takes
         * the array first, so the arguments are reordered here.
         */
        @Override
        public final void update(int inOff, byte[] in, int len) {
            this.digest.update(in, inOff, len);
        }

        @Override
        public final int doFinal(int outOff, byte[] out) {
            // Returns the number of bytes written at outOff, and bouncycastle resets the digest
            // afterwards.
            return this.digest.doFinal(out, outOff);
        }

        @Override
        public final void reset() {
            this.digest.reset();
        }
    }
}
