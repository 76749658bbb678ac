package unnamed;

import android.os.IInterface;

/**
 * Binder interface IMarkerDelegate of the Play services maps client: a marker placed on a map.
 */
public interface MarkerDelegate extends IInterface {
}
