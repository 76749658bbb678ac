package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a Bundle of values through a parcel, and reads the optional objects of binder calls.
 */
public final class ParcelReader implements Parcelable {
    public static final Parcelable.Creator<ParcelReader> CREATOR = new MultiParcelCreator(12);
    public final Bundle values;

    public ParcelReader(Parcel in) {
        this.values = in.readBundle(ParcelReader.class.getClassLoader());
    }

    /** An object written by writeTypedObject: a leading 0 stands for null. */
    public static <T extends Parcelable> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(values);
    }
}
