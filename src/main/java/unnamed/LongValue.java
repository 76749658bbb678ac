/*
 * A date rule holding one millisecond instant. It is written to a parcel as a single long, and two
 * instances are equal exactly when their instants match.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A date rule fixed by one point in time (milliseconds), parcelled as a bare long.
 */
public final class LongValue implements ParcelableTag {
    /**
     * Parcels are read back through the shared creator, built with selector 10.
     */
    public static final Parcelable.Creator<LongValue> CREATOR = new MultiParcelCreator(10);
    public final long point;

    public LongValue(long point) {
        this.point = point;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(point);
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof LongValue && ((LongValue) o).point == point;
    }

    @Override
    public final int hashCode() {
        // The hash is that of the boxed long, which keeps it consistent with equals.
        return Long.valueOf(point).hashCode();
    }
}
