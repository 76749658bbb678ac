/*
 * Image span that reserves equal horizontal space on both sides of its drawable and can draw the
 * image faded. The width reported to layout grows by twice the padding, and drawing shifts right
 * by one padding, which centres the image in the widened slot.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.util.TypedValue;

public final class MarginImageSpan extends ImageSpan {

    public boolean dimmed;

    public final int padding;

    public MarginImageSpan(Context context, int drawableRes) {
        super(context, drawableRes);

        final Resources res = context.getResources();
        final float paddingDp = 8;
        final float paddingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp,
                res.getDisplayMetrics());
        // At density 2.0, 8dp rounds to 16px, so the span is 32px wider than the image.
        this.padding = Math.round(paddingPx);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        return super.getSize(paint, text, start, end, fm) + 2 * padding;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        super.draw(canvas, text, start, end, x + padding, top, y, bottom, paint);
    }

    @Override
    public final Drawable getDrawable() {
        final Drawable drawable = super.getDrawable();
        // mutate() gives this drawable its own state, so setting alpha 80 (out of 255) doesn't
        // fade other drawables that share the resource's constant state.
        if (dimmed) drawable.mutate().setAlpha(80);
        return drawable;
    }

}
