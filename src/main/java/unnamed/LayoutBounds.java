/*
 * Holder for a laid-out item's bounds, position, span, offsets, padding and flags; every field is
 * final and set once in the constructor.
 */
package unnamed;

import android.graphics.RectF;

public final class LayoutBounds {
   public final RectF bounds;
   public final int position;
   public final int span;
   public final float offsetX;
   public final float offsetY;
   public final int padding;
   public final boolean enabled;
   public final boolean visible;
   public final boolean clipped;

   /**
    * pos and width are stored as offsetX and offsetY. visible is always false, whatever is passed.
    */
   public LayoutBounds(float pos, float width, RectF bounds, int span, int position, boolean enabled, int padding, boolean clipped) {
      this.position = position;
      this.offsetX = pos;
      this.offsetY = width;
      this.bounds = bounds;
      this.span = span;
      this.enabled = enabled;
      this.padding = padding;
      this.visible = false;
      this.clipped = clipped;
   }
}
