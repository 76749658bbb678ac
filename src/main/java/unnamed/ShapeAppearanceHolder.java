package unnamed;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * A general interface that can be implemented that can set a {@link
 * ShapeAppearanceModel} on a certain target.
 */
public interface ShapeAppearanceHolder {
  void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}
