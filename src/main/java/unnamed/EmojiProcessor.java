package unnamed;

import androidx.core.graphics.PaintCompat;

/**
 * Finds emoji in text: scoreContext is the metadata repository whose trie root the matcher walks,
 * config makes the spans, locale tells whether emoji style is the default for single code points
 * and levels lists the code points excepted from that.
 */
public final class EmojiProcessor {
    public final Object scoreContext;
    public final Object config;
    public final boolean locale;
    public final int[] levels;

    public EmojiProcessor(Object scoreContext, Object config, boolean locale, int[] levels) {
        this.scoreContext = scoreContext;
        this.config = config;
        this.locale = locale;
        this.levels = levels;
    }

    /**
     * True when the default font already draws the emoji in start..end, so no span is needed. The
     * answer is kept in the emoji's metadata.
     */
    public final boolean isExcluded(CharSequence text, int start, int end, TrieKeyMapper metadata) {
        if (metadata.hasGlyph == 0) {
            TextMeasurer measurer = TextMeasurer.threadLocal.get();
            if (measurer == null) {
                measurer = new TextMeasurer();
                TextMeasurer.threadLocal.set(measurer);
            }
            boolean has = PaintCompat.hasGlyph(measurer.paint, text.subSequence(start, end).toString());
            metadata.hasGlyph = has ? 2 : 1;
        }
        return metadata.hasGlyph == 2;
    }
}
