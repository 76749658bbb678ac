package unnamed;

import org.bitcoinj.core.ECKey;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.FixedPointCombMultiplier;

import java.math.BigInteger;

/**
 * The secp256k1 domain parameters (taken from bitcoinj) and base point multiplication.
 */
public final class Secp256k1Curve {

    public static final Secp256k1Curve PARAMS = new Secp256k1Curve();

    public final ECCurve curve = ECKey.CURVE.getCurve();
    public final ECPoint base = ECKey.CURVE.getG();
    public final BigInteger order = ECKey.CURVE.getN();

    /** k * G, normalized. */
    public static ECPoint multiplyBase(BigInteger k) {
        return new FixedPointCombMultiplier().multiply(PARAMS.base, k).normalize();
    }
}
