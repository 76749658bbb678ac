package unnamed;

import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * One node of a BIP32 derivation path: secret key (null for a public-only node), the 64-byte X || Y
 * public value as an unsigned number, the chain code and the parent node.
 */
public final class ChainNode {

    public final BigInteger coordinateX;
    public final BigInteger coordinateY;
    public final byte[] seed;
    public final ChainNode parent;
    public final boolean hasPrivateKey;

    public ChainNode(BigInteger secretKey, BigInteger publicKey, byte[] chainCode, ChainNode parent) {
        this.coordinateX = secretKey;
        this.coordinateY = publicKey;
        this.seed = chainCode;
        this.parent = parent;
        this.hasPrivateKey = secretKey != null;
    }

    /** The public point, rebuilt from the 64-byte X || Y value. */
    public final ECPoint getKey() {
        byte[] raw = this.coordinateY.toByteArray();
        byte[] encoded = new byte[65];
        encoded[0] = 4;
        int length = Math.min(raw.length, 64);
        System.arraycopy(raw, raw.length - length, encoded, 65 - length, length);
        return Secp256k1Curve.PARAMS.curve.decodePoint(encoded);
    }
}
