/*
 * createFromParcel reads the object header once, before the kind is chosen, so every branch loops
 * up to the same end offset. Each branch starts from default values and overwrites those whose
 * field id appears. It then calls ensureAtEnd before it constructs the object. The three kinds
 * nest: a LocationUpdateRequest (field 2) holds a DeviceOrientationRequestInternal, which (field
 * 1) holds a DeviceOrientationRequest, each read through that class's CREATOR. newArray follows
 * the same kind mapping, so a kind it does not recognise gives LocationUpdateRequest arrays rather
 * than an error.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable.Creator of the island's location parcelables, chosen by kind: 12
 * DeviceOrientationRequest, 13 DeviceOrientationRequestInternal, any other kind
 * LocationUpdateRequest. Each reads the fields its writeToParcel writes, by field id, and skips
 * ids it does not know.
 */
public final class IndexedParcelCreator implements Parcelable.Creator {
    public final int kind;

    public IndexedParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        switch (kind) {
            case 12: {
                // These values are used for any field missing from the parcel. For example, a
                // parcel carrying only field 2 = 100 yields shouldUseMag true, a 100 ms period, a
                // 0 angle change, expirationTime Long.MAX_VALUE and numUpdates Integer.MAX_VALUE.
                boolean shouldUseMag = true;
                long minimumSamplingPeriodMs = 50L;
                float smallestAngleChangeRadians = 0.0f;
                long expirationTime = Long.MAX_VALUE;
                int numUpdates = Integer.MAX_VALUE;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1: shouldUseMag = SafeParcelReader.readBoolean(parcel, header); break;
                        case 2: minimumSamplingPeriodMs = SafeParcelReader.readLong(parcel, header); break;
                        case 3: smallestAngleChangeRadians = SafeParcelReader.readFloat(parcel, header); break;
                        case 4: expirationTime = SafeParcelReader.readLong(parcel, header); break;
                        case 5: numUpdates = SafeParcelReader.readInt(parcel, header); break;
                        // Unknown ids are skipped by the size in their header, so a parcel with
                        // extra fields still reads.
                        default: SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new DeviceOrientationRequest(shouldUseMag, minimumSamplingPeriodMs, smallestAngleChangeRadians, expirationTime, numUpdates);
            }
            case 13: {
                // Without field 1 or field 2, the shared DEFAULT_REQUEST and EMPTY_CLIENTS objects
                // are passed on as they are; a new list is made only when field 2 is present.
                DeviceOrientationRequest request = DeviceOrientationRequestInternal.DEFAULT_REQUEST;
                List clients = DeviceOrientationRequestInternal.EMPTY_CLIENTS;
                String tag = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1: request = SafeParcelReader.createParcelable(parcel, header, DeviceOrientationRequest.CREATOR); break;
                        case 2:
                            clients = new ArrayList();
                            // The list's elements are unmarshalled with this creator's class
                            // loader, so their classes must be reachable from it.
                            SafeParcelReader.readList(parcel, header, clients, getClass().getClassLoader());
                            break;
                        case 3: tag = SafeParcelReader.createString(parcel, header); break;
                        default: SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new DeviceOrientationRequestInternal(request, clients, tag);
            }
            default: {
                // versionCode defaults to 1; the request and both binders stay null unless their
                // fields appear.
                int versionCode = 1;
                DeviceOrientationRequestInternal request = null;
                IBinder orientationListener = null;
                IBinder fusedCallback = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1: versionCode = SafeParcelReader.readInt(parcel, header); break;
                        case 2: request = SafeParcelReader.createParcelable(parcel, header, DeviceOrientationRequestInternal.CREATOR); break;
                        case 3: orientationListener = SafeParcelReader.readIBinder(parcel, header); break;
                        case 4: fusedCallback = SafeParcelReader.readIBinder(parcel, header); break;
                        default: SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new LocationUpdateRequest(versionCode, request, orientationListener, fusedCallback);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 12:
                return new DeviceOrientationRequest[size];
            case 13:
                return new DeviceOrientationRequestInternal[size];
            default:
                return new LocationUpdateRequest[size];
        }
    }
}
