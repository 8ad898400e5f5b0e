package unnamed;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * An interface which allows {@link ShapeAppearanceModel}s to be set.
 */
public interface ShapeAppearanceTarget {
  /**
   * With a single abstract method, this interface can be implemented by a lambda.
   */
  void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}
