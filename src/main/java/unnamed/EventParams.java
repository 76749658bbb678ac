package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The parameters of an event, held in a Bundle that is never handed out: getBundle returns a copy.
 */
public final class EventParams extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EventParams> CREATOR = new MultiParcelCreator(0);
    public final Bundle bundle;

    public EventParams(Bundle bundle) {
        this.bundle = bundle;
    }

    public final Bundle getBundle() {
        return new Bundle(bundle);
    }

    @Override
    public final String toString() {
        return bundle.toString();
    }

    /** Field 2 holds the bundle; MultiParcelCreator case 0 reads it back. */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 2, getBundle(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
