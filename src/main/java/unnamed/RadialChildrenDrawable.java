package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Composite drawable for arranging its children in a circle. Each child is rotated around the center
 * of the bounds by its share of the full circle.
 */
public abstract class RadialChildrenDrawable extends CompositeDrawable {

    @Override
    public final void drawChildren(Canvas canvas) {
        for (int childIndex = 0; childIndex < getChildCount(); ++childIndex) {
            final AnimatedDrawable childDrawable = getChild(childIndex);
            final int restoreCount = canvas.save();

            // Integer division truncates the angle, so 7 children get 0, 51, 102, … degrees.
            canvas.rotate(360 * childIndex / getChildCount(), getBounds().centerX(), getBounds().centerY());
            childDrawable.draw(canvas);
            // Restoring to this child's save point keeps rotations from adding up across children.
            canvas.restoreToCount(restoreCount);
        }
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        final Rect sanitizedBounds = AnimatedDrawable.clipToBounds(bounds);

        // derived from the circumference divided among the children
        final int height = (int) (sanitizedBounds.width() * Math.PI / 3.6f / getChildCount());
        // Each child gets a box 2*height on each side, centered horizontally at the top edge. For
        // example, width 360 with 10 children gives height 31 (360*π/3.6/10 ≈ 31.4).
        final int left = sanitizedBounds.centerX() - height;
        final int right = sanitizedBounds.centerX() + height;

        for (int childIndex = 0; childIndex < getChildCount(); childIndex++) {
            final AnimatedDrawable drawable = getChild(childIndex);

            drawable.setDrawBounds(left, sanitizedBounds.top, right, sanitizedBounds.top + height * 2);
        }
    }

}
