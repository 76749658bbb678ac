/*
 * Turns up to four corner points found in a matrix into a whole-number rectangle. Both
 * constructors end in updateBounds, which fills in a missing left or right side from the matrix
 * edges and then works out left, right, top and bottom. Call it again after changing any corner.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;

/**
 * Wraps a matrix with four corner points and the rectangle they span.
 */
public final class BoundingBox {

  public BitMatrix matrix;
  public int bottom;
  public FloatPoint topLeft;
  public FloatPoint bottomLeft;
  public FloatPoint topRight;
  public FloatPoint bottomRight;
  public int left;
  public int right;
  public int top;

  public BoundingBox(
      BitMatrix layoutInfo,
      FloatPoint topLeft,
      FloatPoint bottomLeft,
      FloatPoint topRight,
      FloatPoint bottomRight)
      throws NotFoundException {
    // Needs at least one top corner and one bottom corner, and a top corner needs the bottom
    // corner on its side, so at least one side always has both corners.
    if ((topLeft == null && topRight == null) || (bottomLeft == null && bottomRight == null)
        || (topLeft != null && bottomLeft == null) || (topRight != null && bottomRight == null)) {
      throw NotFoundException.getNotFoundInstance();
    }
    this.matrix = layoutInfo;
    this.topLeft = topLeft;
    this.bottomLeft = bottomLeft;
    this.topRight = topRight;
    this.bottomRight = bottomRight;
    updateBounds();
  }

  /**
   * Shares the matrix and the point objects with the original, because they are assigned and not
   * cloned, and then works out its own bounds from them.
   */
  public BoundingBox(BoundingBox originalObject) {
    this.matrix = originalObject.matrix;
    this.topLeft = originalObject.topLeft;
    this.bottomLeft = originalObject.bottomLeft;
    this.topRight = originalObject.topRight;
    this.bottomRight = originalObject.bottomRight;
    updateBounds();
  }

  public final void updateBounds() {
    // A missing side becomes the matrix edge at the y values of the other side. With width 100,
    // topLeft (10,5) and bottomLeft (12,40), the right corners become (99,5) and (99,40).
    if (this.topLeft == null) {
      this.topLeft = new FloatPoint(0.0f, this.topRight.y);
      this.bottomLeft = new FloatPoint(0.0f, this.bottomRight.y);
    } else if (this.topRight == null) {
      this.topRight = new FloatPoint(this.matrix.getWidth() - 1, this.topLeft.y);
      this.bottomRight = new FloatPoint(this.matrix.getWidth() - 1, this.bottomLeft.y);
    }
    // The int casts cut off the fraction, so the example above gives left 10, right 99, top 5 and
    // bottom 40.
    this.left = (int) Math.min(this.topLeft.x, this.bottomLeft.x);
    this.right = (int) Math.max(this.topRight.x, this.bottomRight.x);
    this.top = (int) Math.min(this.topLeft.y, this.topRight.y);
    this.bottom = (int) Math.max(this.bottomLeft.y, this.bottomRight.y);
  }
}
