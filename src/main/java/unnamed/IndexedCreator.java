/*
 * Rebuilds a RawMapResource from a safe-parcel blob. createFromParcel reads the object header to
 * learn where the blob ends, walks the field headers up to that end keeping only the string field,
 * and checks the position stops exactly at the end. newArray makes typed arrays for the same type.
 * Both throw IllegalStateException for any other type, so such a creator fails on first use.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator of the parcelables that name it; type picks the class: 24 is RawMapResource (json in
 * field 2).
 */
public final class IndexedCreator implements Parcelable.Creator {
    public final int type;

    public IndexedCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 24: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Stays null when field 2 is absent, and the resource is then built with null.
                String json = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    if (SafeParcelReader.getFieldId(header) == 2) {
                        json = SafeParcelReader.createString(parcel, header);
                    } else {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new RawMapResource(json);
            }
            default:
                throw new IllegalStateException("Unknown parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 24:
                return new RawMapResource[size];
            default:
                throw new IllegalStateException("Unknown parcelable type " + type);
        }
    }
}
