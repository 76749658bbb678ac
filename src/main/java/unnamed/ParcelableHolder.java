/*
 * Sends one parcelable, or null, through a parcel. writeToParcel writes the value with the flags
 * it was given, and the constructor reads it back in the same way.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries one parcelable value (or null) through a parcel.
 */
public final class ParcelableHolder implements Parcelable {
    public static final Parcelable.Creator<ParcelableHolder> CREATOR = new MultiParcelCreator(8);
    public final Parcelable value;

    public ParcelableHolder(Parcel in) {
        // Reading uses this class's own loader to find the stored value's class.
        this.value = in.readParcelable(ParcelableHolder.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(value, flags);
    }
}
