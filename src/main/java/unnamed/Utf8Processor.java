package unnamed;

/**
 * UTF-8 processor choice: variant 1 works through Unsafe, variant 0 through plain array and buffer
 * reads.
 */
public final class Utf8Processor {
  public final int variant;

  public Utf8Processor(int variant) {
    this.variant = variant;
  }
}
