package unnamed;

import android.location.Location;

/**
 * A geolocation slot of the token: a position, its 0..31 precision code and the public flag. The
 * zone is the square of all points whose coordinates round to the same values as the position, at
 * 6 minus the precision steps decimals, as LocationPickerDialog draws it.
 */
public final class SlotOption {
    public final Location location;
    public final int radius;
    public final boolean enabled;

    public SlotOption(Location location, int radius, boolean enabled) {
        this.location = location;
        this.radius = radius;
        this.enabled = enabled;
    }

    /** True when the given position lies in this slot's zone. */
    public final boolean contains(Location other) {
        if (location == null || other == null) {
            return false;
        }
        // The code is the precision divided by 1000, as HeaderCodec and the write task store it.
        int decimals = 6 - NetUtils.countSteps(NetUtils.scaleValue(radius * 1000d));
        return NetUtils.roundTo(other.getLatitude(), decimals) == NetUtils.roundTo(location.getLatitude(), decimals)
                && NetUtils.roundTo(other.getLongitude(), decimals) == NetUtils.roundTo(location.getLongitude(), decimals);
    }
}
