package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes the arguments of the island's binder calls: a parcelable behind a presence flag, and an
 * interface as its binder.
 */
public final class ParcelHelper {
    /** Read by the binder callers before they build a call; carries no value. */
    public static int flags;
    /** Read by the binder stubs before they read a call; carries no value. */
    public static int version;

    private ParcelHelper() {
    }

    /** Writes 0 for null, otherwise 1 followed by the parcelable. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }

    /** Writes the binder of value, or a null binder for null. */
    public static void writeStrongInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
