package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user property as sent to the measurement service: its name, the time it was set, its value
 * (long, string or double; a float of the version-1 form becomes the double) and origin.
 */
public final class UserAttribute implements Parcelable {
    public static final Parcelable.Creator<UserAttribute> CREATOR = new MultiParcelCreator(2);
    public final int type;
    public final String name;
    public final long timeMillis;
    public final Long id;
    public final String label;
    public final String tag;
    public final Double value;

    public UserAttribute(int type, String name, long timeMillis, Long longValue, Float floatValue,
                         String stringValue, String origin, Double doubleValue) {
        this.type = type;
        this.name = name;
        this.timeMillis = timeMillis;
        this.id = longValue;
        this.label = stringValue;
        this.tag = origin;
        this.value = type == 1 ? (floatValue != null ? Double.valueOf(floatValue.doubleValue()) : null) : doubleValue;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        MultiParcelCreator.writeUserAttribute(this, dest);
    }
}
