package unnamed;

import android.os.IInterface;

/**
 * Binder interface ICircleDelegate of the Play services maps client: a circle drawn on a map.
 */
public interface ICircleDelegate extends IInterface {
}
