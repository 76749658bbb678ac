/*
 * Receives the new LatLng whenever a location change is reported.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

public interface LatLngCallback {
    void onLatLngChanged(LatLng latLng);
}
