package unnamed;

/**
 * Holds the TextPaint used to check whether the default font has a glyph.
 */
public interface TextPaintSource {
}
