/*
 * Holds a TextPaint set to text size 10, with a static per-thread slot for instances of this
 * class.
 */
package unnamed;

import android.text.TextPaint;

public final class TextMeasurer implements TextPaintSource {

    public static final ThreadLocal<TextMeasurer> threadLocal = new ThreadLocal<>();

    public final TextPaint paint;

    public TextMeasurer() {
        super();
        final TextPaint textPaint = new TextPaint();
        this.paint = textPaint;
        this.paint.setTextSize(10);
    }
}
