package unnamed;

import android.location.Location;

/**
 * Receives the place picked in LocationPickerDialog. A null location with radius -1 means the
 * dialog was left without a choice.
 */
public interface LocationReceiver {
    void onLocationUpdate(Location location, int radius);
}
