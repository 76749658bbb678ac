package unnamed;

import android.location.Location;

/**
 * One geolocation tab of GeoLocationActivity: the position and its precision. The precision is the
 * seek bar value; divided by 1000 it gives the 0..31 code the tag stores with the position.
 */
public final class GeoEntry {
    /** Chosen position, null until one is read from the tag or picked. */
    public Location location;
    /** Seek bar value, 0 when none was read or picked. */
    public double precision;
}
