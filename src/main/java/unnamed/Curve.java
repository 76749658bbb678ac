package unnamed;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.field.FiniteField;

/**
 * A curve of the served curve arithmetic as domain parameters name it, with its field.
 */
public final class Curve {
    public final ECCurve curve;
    public final FiniteField field;

    public Curve(ECCurve curve) {
        this.curve = curve;
        this.field = curve.getField();
    }
}
