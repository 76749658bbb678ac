/*
 * Defines the int constant ZERO, and loading the class calls BigInteger.valueOf for a few small
 * values.
 */
package unnamed;

import java.math.BigInteger;

public abstract class BigIntegerConstants2 {

  public static final int ZERO = 0;

  static {
    BigInteger.valueOf(0);
    BigInteger.valueOf(1);
    BigInteger.valueOf(2);
    BigInteger.valueOf(4);
  }

}
