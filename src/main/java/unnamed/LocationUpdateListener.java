package unnamed;

import android.location.Location;

/**
 * Receives the location fixes of a LocationHelper.
 */
public interface LocationUpdateListener {

    void onLocationChanged(Location location);
}
