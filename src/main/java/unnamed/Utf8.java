package unnamed;

/**
 * Static helpers for the UTF-8 encoding.
 */
public abstract class Utf8 {

  /**
   * The variant 1 processor is used only when unsafe array and buffer access are both present and
   * the platform is not Android.
   */
  public static final Utf8Processor IMPLEMENTATION =
      UnsafeSupport.ARRAY_ACCESS && UnsafeSupport.BUFFER_ACCESS && !Platform.isAndroid()
          ? new Utf8Processor(1)
          : new Utf8Processor(0);

  /**
   * Returns only the extra bytes beyond one per char, counted from start: 0 below 0x80, 1 below
   * 0x800, otherwise 2. A valid surrogate pair adds 2 for its two chars, which gives 4 bytes in
   * total.
   */
  private static int encodedLengthGeneral(CharSequence sequence, int start) {
    int utf16Length = sequence.length();
    int utf8Length = 0;
    for (int i = start; i < utf16Length; i++) {
      char c = sequence.charAt(i);
      if (c < 0x800) {
        // (0x7f - c) >>> 31 is 1 only when c > 0x7f; for c = 0x80, -1 >>> 31 gives 1.
        utf8Length += (0x7f - c) >>> 31; // branch free!
      } else {
        utf8Length += 2;
        if (Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE) {
          // Check that we have a well-formed surrogate pair.
          int cp = Character.codePointAt(sequence, i);
          if (cp < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
            throw new UnpairedSurrogateException(i, utf16Length);
          }
          i++;
        }
      }
    }
    return utf8Length;
  }

  /**
   * Returns the number of bytes in the UTF-8-encoded form of {@code sequence}. For a string, this
   * method is equivalent to
   *
   * <pre>{@code
   * string.getBytes(UTF_8).length
   * }</pre>
   *
   * ...but is more efficient in both time and space.
   *
   * @throws UnpairedSurrogateException if {@code sequence} contains unpaired surrogates
   * @throws IllegalArgumentException if the length does not fit in an int
   */
  public static int utf8Length(CharSequence sequence) {
    // Warning to maintainers: this implementation is highly optimized.
    int utf16Length = sequence.length();
    // Starts at one byte per char, and each loop adds the extra bytes.
    int utf8Length = utf16Length;
    int i = 0;

    // This loop optimizes for pure ASCII.
    while (i < utf16Length && sequence.charAt(i) < 0x80) {
      i++;
    }

    // This loop optimizes for chars less than 0x800.
    for (; i < utf16Length; i++) {
      char c = sequence.charAt(i);
      if (c < 0x800) {
        utf8Length += ((0x7f - c) >>> 31); // branch free!
      } else {
        // The general pass recounts from i itself, so this loop must stop here to avoid counting
        // that char twice.
        utf8Length += encodedLengthGeneral(sequence, i);
        break;
      }
    }

    // Adding 2^32 to the wrapped value in the message gives back the real length, because at most
    // 3 bytes per char can wrap an int only once.
    if (utf8Length < utf16Length) {
      // Necessary and sufficient condition for overflow because of maximum 3x expansion
      throw new IllegalArgumentException(
          "UTF-8 length does not fit in int: " + (utf8Length + (1L << 32)));
    }
    return utf8Length;
  }

  /** Packs two pending bytes into one int state, or returns -1 when they don't fit. */
  public static int twoBytes(int byte1, int byte2) {
    // Returns -1 unless byte1 <= -0xC and byte2 <= -0x41; otherwise byte2 is XORed in from bit 8
    // upward.
    return byte1 <= -0xC && byte2 <= -0x41 ? (byte1 ^ (byte2 << 8)) : -1;
  }

  /** Packs three pending bytes into one int state, or returns -1 when they don't fit. */
  public static int mergeThreeBytes(int byte1, int byte2, int byte3) {
    // The same bounds apply as in twoBytes, with byte3 as a third operand XORed in from bit 16.
    return byte1 <= -0xC && byte2 <= -0x41 && byte3 <= -0x41
        ? (byte1 ^ (byte2 << 8) ^ (byte3 << 16))
        : -1;
  }
}
