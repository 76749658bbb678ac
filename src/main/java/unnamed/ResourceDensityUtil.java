/*
 * Wraps Resources.getValueForDensity, which fills the caller's TypedValue for the given resource
 * id and density.
 */
package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

public abstract class ResourceDensityUtil {

  public static void getValueForDensity(Resources resources, int resourceId, int density,
                                        TypedValue value, boolean resolveRefs) {
    resources.getValueForDensity(resourceId, density, value, resolveRefs);
  }
}
