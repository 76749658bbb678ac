package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * Passes the device location to a screen while it is in the foreground: start() asks the
 * location providers for updates, stop() ends them, and requestLocation() hands over the most
 * recent known fix at once. Without a location permission nothing is asked for.
 */
public final class LocationHelper implements LocationListener {
    /** Minimum time between two updates, in milliseconds. */
    public static final long MIN_TIME = 10000L;

    public final Context context;
    public final LocationUpdateListener listener;
    public final LocationManager locationManager;

    public LocationHelper(Context context, LocationUpdateListener listener) {
        this.context = context;
        this.listener = listener;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public final boolean hasPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks every enabled provider for updates and passes on the last known fix. */
    public final void start() {
        if (locationManager == null || !hasPermission()) {
            return;
        }
        try {
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, MIN_TIME, 0.0F, this, Looper.getMainLooper());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            return;
        }
        requestLocation();
    }

    public final void stop() {
        if (locationManager == null) {
            return;
        }
        try {
            locationManager.removeUpdates(this);
        } catch (SecurityException e) {
            /*Nothing to do*/
        }
    }

    /** Passes the newest last known fix of the enabled providers, if there is one. */
    public final void requestLocation() {
        if (locationManager == null || !hasPermission()) {
            return;
        }
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            return;
        }
        if (best != null) {
            listener.onLocationChanged(best);
        }
    }

    @Override
    public final void onLocationChanged(Location location) {
        listener.onLocationChanged(location);
    }
}
