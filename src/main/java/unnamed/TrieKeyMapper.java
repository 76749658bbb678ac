package unnamed;

/**
 * Metadata of one emoji: its code points, whether it shows as emoji by default, and whether the
 * default font draws it (0 not known yet, 1 no, 2 yes).
 */
public final class TrieKeyMapper {
    public final int[] codePoints;
    public final boolean defaultEmoji;
    public int hasGlyph;

    public TrieKeyMapper(int[] codePoints, boolean defaultEmoji) {
        this.codePoints = codePoints;
        this.defaultEmoji = defaultEmoji;
    }

    public final int keyAt(int index) {
        return this.codePoints[index];
    }

    public final int keyCount() {
        return this.codePoints.length;
    }
}
