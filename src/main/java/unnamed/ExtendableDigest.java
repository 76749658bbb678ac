package unnamed;

import org.bouncycastle.crypto.digests.SHAKEDigest;

/**
 * SHAKE extendable-output digest (bouncycastle) seen through the app's Digest interface.
 */
public final class ExtendableDigest extends SHAKEDigest implements Digest {

    public ExtendableDigest(int bitLength) {
        super(bitLength);
    }

    @Override
    public final void update(int inOff, byte[] in, int len) {
        update(in, inOff, len);
    }

    @Override
    public final int doFinal(int outOff, byte[] out) {
        return doFinal(out, outOff);
    }
}
