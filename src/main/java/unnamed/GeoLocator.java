package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Gives the protection dialog the device position: the freshest last known fix of the GPS,
 * network or passive provider. location stays null without a fix or without the permission.
 */
public final class GeoLocator {

    public final BaseActivity activity;
    public Location location;

    public GeoLocator(BaseActivity activity) {
        this.activity = activity;
        this.location = lastKnownLocation();
    }

    /** Reads the providers again and keeps the newest fix. */
    public final Location lastKnownLocation() {
        LocationManager manager = (LocationManager) this.activity.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager == null) {
            return null;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            } catch (SecurityException | IllegalArgumentException ignored) {
            }
        }
        if (best != null) {
            this.location = best;
        }
        return best;
    }
}
