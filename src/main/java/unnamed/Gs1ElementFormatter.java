/*
 * Builds a GS1 element string from a decoded bit row, with the layout chosen by variant. Variant 0
 * gives an AI 392x prefix, variant 1 gives 393x plus a three-digit field, and any other value
 * starts with "(01)". The shared decoder reads the numbers and the trailing general-purpose data.
 */
package unnamed;

public final class Gs1ElementFormatter extends Gs1FieldDecoder {
  public final int variant;

  public Gs1ElementFormatter(int variant, BitRow ep) {
    super(ep);
    this.variant = variant;
  }

  @Override
  public final String format() {
    try {
      switch (variant) {
      case 0: {
        // Variants 0 and 1 read from offset 48 onward, so a row shorter than 48 is rejected before
        // any output is built.
        if (((BitRow) information).size < 48) {
          throw InvalidBoundsException.INSTANCE;
        }

        StringBuilder buf = new StringBuilder();
        appendHeader(8, buf);
        ChecksumHolder generalDecoder = (ChecksumHolder) decoder;
        int lastAIdigit = generalDecoder.readInt(48, 2);
        buf.append("(392").append(lastAIdigit).append(')');
        buf.append(generalDecoder.decodeFrom(50, null).text);

        return buf.toString();
      }
      case 1: {
        if (((BitRow) information).size < 48) {
          throw InvalidBoundsException.INSTANCE;
        }

        StringBuilder buf = new StringBuilder();
        appendHeader(8, buf);

        ChecksumHolder generalDecoder = (ChecksumHolder) decoder;
        int lsdNumeric = generalDecoder.readInt(48, 2);
        buf.append("(393").append(lsdNumeric).append(')');
        int firstThreeDigits = generalDecoder.readInt(50, 10);
        // Left-pads the value to three digits: 7 gets "00" and becomes "007", 42 gets one "0" and
        // becomes "042", and 123 gets none.
        if (firstThreeDigits / 100 == 0) {
          buf.append('0');
        }
        if (firstThreeDigits / 10 == 0) {
          buf.append('0');
        }
        buf.append(firstThreeDigits);

        buf.append(generalDecoder.decodeFrom(60, null).text);

        return buf.toString();
      }
      default:
        StringBuilder buf = TextBuilders.newBuilder("(01)");
        int initialPosition = buf.length();
        ChecksumHolder generalDecoder = (ChecksumHolder) decoder;
        int firstGroupDigit = generalDecoder.readInt(4, 4);
        buf.append(firstGroupDigit);

        appendGroup(buf, 8, initialPosition);

        return generalDecoder.decodeRemaining(48, buf);
      }
    } catch (Throwable thrown) {
      // sneakyThrow never returns, so this throw only satisfies the compiler; the original
      // throwable, checked or not, reaches the caller unchanged.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
