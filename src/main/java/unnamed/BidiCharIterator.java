package unnamed;

/**
 * Walks a text's characters for their bidi directionality; index is the position reached and
 * lastChar the character last read.
 */
public final class BidiCharIterator {
    /** Directionality of the characters below U+0700, looked up once. */
    public static final byte[] DIR_TYPE_CACHE = new byte[0x700];

    static {
        for (int i = 0; i < 0x700; i++) {
            DIR_TYPE_CACHE[i] = Character.getDirectionality(i);
        }
    }

    public final CharSequence text;
    public final int length;
    public int index;
    public char lastChar;

    public BidiCharIterator(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /**
     * Steps back over one character (both halves of a surrogate pair) and returns its
     * directionality.
     */
    public final byte previousDirectionality() {
        this.lastChar = this.text.charAt(this.index - 1);
        if (Character.isLowSurrogate(this.lastChar)) {
            int codePoint = Character.codePointBefore(this.text, this.index);
            this.index -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        this.index--;
        char c = this.lastChar;
        return c < 0x700 ? DIR_TYPE_CACHE[c] : Character.getDirectionality(c);
    }
}
