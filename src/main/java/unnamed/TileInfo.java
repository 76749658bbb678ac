/*
 * Carries one rendered tile: its bitmap, bounds, index, level, visibility and a rotation that can
 * change. Equality uses only level, index and the four bounds edges, so tiles that differ only in
 * bitmap, visibility or rotation compare equal.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;

public final class TileInfo {
  public final Bitmap bitmap;
  
  public final RectF bounds;
  
  public final int index;
  
  public final int level;
  
  public int rotation;
  
  public TileInfo(int index, int level, Bitmap bitmap, RectF bounds, boolean visible, int rotation) {
    this.index = index;
    this.level = level;
    this.bitmap = bitmap;
    this.bounds = bounds;
    this.visible = visible;
    this.rotation = rotation;
  }
  
  public final boolean visible;
  
  @Override
  public final boolean equals(Object other) {
    if (!(other instanceof TileInfo))
      return false; 
    TileInfo tile = (TileInfo)other;
    return (tile.level == this.level && tile.index == this.index && tile.bounds.left == this.bounds.left && tile.bounds.right == this.bounds.right && tile.bounds.top == this.bounds.top && tile.bounds.bottom == this.bounds.bottom);
  }
}
