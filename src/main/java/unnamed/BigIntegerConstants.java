/*
 * Class whose static initializer only calls BigInteger.valueOf(0L) and discards the result.
 */
package unnamed;

import java.math.BigInteger;

public final class BigIntegerConstants
{
    static {
        BigInteger.valueOf(0L);
    }
}
