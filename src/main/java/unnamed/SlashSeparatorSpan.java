/*
 * Replacement span that draws its covered text followed by " / " and reports a width of two
 * spaces, one slash and the text. Example: text 40 wide, with a 5-wide space and a 6-wide slash,
 * gives 56, truncated to an int.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public final class SlashSeparatorSpan extends ReplacementSpan {

    @Override
    public final void draw(
        Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Object segment = charSequence.subSequence(start, end);
        // The text is drawn on the span's baseline y, not at top.
        canvas.drawText(segment + " / ", x, (float) y, paint);
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        return (int) (paint.measureText(" ", 0, 1) * 2.0f + paint.measureText("/", 0, 1) + paint.measureText(charSequence, start, end));
    }
}
