package unnamed;

import android.location.Location;

/**
 * Receives the location fixes of a LocationHelper, and is told when a location dialog resumes.
 */
public interface LocationUpdateListener {

    void onLocationChanged(Location location);

    void onResumeDialog();
}
