/*
 * Describes a horizontal segment at height y from startX to endX as two float points, plus an
 * offsets array. Equality and the hash code depend only on the integer key.
 */
package unnamed;

public final class SegmentGroup {
  public final int[] offsets;
  
  public final FloatPoint[] segments;
  
  public SegmentGroup(int key, int startX, int endX, int y, int[] offsets) {
    this.key = key;
    this.offsets = offsets;
    float position = y;
    this.segments = new FloatPoint[] { new FloatPoint(startX, position), new FloatPoint(endX, position) };
  }
  
  @Override
  public final boolean equals(Object other) {
    if (other instanceof SegmentGroup) {
      int otherKey = ((SegmentGroup)other).key;
      return (this.key == otherKey);
    } 
    return false;
  }
  
  @Override
  public final int hashCode() {
    return this.key;
  }
  
  public final int key;
}
