package unnamed;

import java.math.BigInteger;

/**
 * A numeric value with its kind.
 */
public interface NumericValueHolder {
    int getKind();

    BigInteger getValue();
}
