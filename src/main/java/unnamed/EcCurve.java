package unnamed;

import java.security.AlgorithmParameters;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;

/** Elliptic curves of the EviKeyboard key exchange. */
public enum EcCurve {
    P256("secp256r1");

    /** Standard name of the curve. */
    public final String curveName;

    EcCurve(String curveName) {
        this.curveName = curveName;
    }

    /** Domain parameters of curve, as the JCE provider gives them. */
    public static ECParameterSpec getParameterSpec(EcCurve curve) {
        try {
            AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
            parameters.init(new ECGenParameterSpec(curve.curveName));
            return parameters.getParameterSpec(ECParameterSpec.class);
        } catch (Exception e) {
            throw new IllegalStateException("No parameters for " + curve.curveName, e);
        }
    }
}
