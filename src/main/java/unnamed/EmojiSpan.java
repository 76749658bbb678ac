/*
 * Marks an emoji's characters as one replacement span that measures and draws them with the paint
 * it is handed, so the emoji keeps its own text glyphs.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Marks the characters of one emoji and draws them as one unit.
 */
public final class EmojiSpan extends ReplacementSpan {
    public final TrieKeyMapper metadata;

    public EmojiSpan(TrieKeyMapper metadata) {
        this.metadata = metadata;
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // Fills the caller's metrics so the line height follows the paint's font.
            paint.getFontMetricsInt(fm);
        }
        // Width is the measured text, rounded to whole pixels.
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.drawText(text, start, end, x, y, paint);
    }
}
