package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * The font state of a text appearance: the requested style, and the font once it is resolved
 * (fontResolved is set on success and on failure).
 */
public final class TypefaceCache {
    public final int style;
    public Typeface font;
    public boolean fontResolved;

    public TypefaceCache(int style) {
        this.style = style;
    }

    /**
     * Sets the typeface on the paint and fakes the parts of the requested style that the typeface
     * lacks: bold by fake-bold text, italic by a text skew.
     */
    public final void applyToPaint(TextPaint paint, Typeface typeface) {
        paint.setTypeface(typeface);
        int fake = this.style & ~typeface.getStyle();
        paint.setFakeBoldText((fake & Typeface.BOLD) != 0);
        paint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0.0f);
    }
}
