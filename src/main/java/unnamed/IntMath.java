package unnamed;

/**
 * One step of an int hash: the running value times the multiplier, wrapping on overflow.
 */
public final class IntMath {
  private IntMath() {
  }

  public static int combine(int value, int multiplier) {
    return value * multiplier;
  }
}
