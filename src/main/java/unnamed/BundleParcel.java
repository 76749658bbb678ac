/*
 * Wraps an Android Bundle so it can travel through a Parcel. writeToParcel writes the bundle, and
 * the parcel constructor reads it back, attaching the given class loader when both are present.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcel implements Parcelable {
    public static final Creator<BundleParcel> CREATOR = new ParcelableCreator(4);

    public final Bundle bundle;

    @Override
    public int describeContents() {
        return 0;
    }

    public BundleParcel(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }

    public BundleParcel(Parcel in, ClassLoader classLoader) {
        bundle = in.readBundle();
        // readBundle gives null when a null bundle was written, so both checks guard
        // setClassLoader.
        if (classLoader != null && bundle != null) {
            bundle.setClassLoader(classLoader);
        }
    }

}
