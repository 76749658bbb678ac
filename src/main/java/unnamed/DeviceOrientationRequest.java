/*
 * Carries an orientation request across a Parcel as a safe-parcelable value. writeToParcel writes
 * its five immutable fields under ids 1 to 5, and CREATOR reads them back. equals and hashCode
 * cover the same five fields, so requests with equal settings compare and hash alike.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * How often device orientation updates are wanted: with or without the magnetometer, the
 * shortest sampling period, the smallest angle change, an expiry time and a number of updates.
 */
public final class DeviceOrientationRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DeviceOrientationRequest> CREATOR = new IndexedParcelCreator(12);
    public final boolean shouldUseMag;
    public final long minimumSamplingPeriodMs;
    public final float smallestAngleChangeRadians;
    public final long expirationTime;
    public final int numUpdates;

    public DeviceOrientationRequest(boolean shouldUseMag, long minimumSamplingPeriodMs, float smallestAngleChangeRadians, long expirationTime, int numUpdates) {
        this.shouldUseMag = shouldUseMag;
        this.minimumSamplingPeriodMs = minimumSamplingPeriodMs;
        this.smallestAngleChangeRadians = smallestAngleChangeRadians;
        this.expirationTime = expirationTime;
        this.numUpdates = numUpdates;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof DeviceOrientationRequest)) {
            return false;
        }
        DeviceOrientationRequest other = (DeviceOrientationRequest) obj;
        // The angles are compared with Float.compare rather than ==. So two NaN angles count as
        // equal, while 0.0f and -0.0f do not. This matches Float.hashCode, which hashCode uses
        // through the boxed float.
        return shouldUseMag == other.shouldUseMag && minimumSamplingPeriodMs == other.minimumSamplingPeriodMs
                && Float.compare(smallestAngleChangeRadians, other.smallestAngleChangeRadians) == 0
                && expirationTime == other.expirationTime && numUpdates == other.numUpdates;
    }

    @Override
    public final int hashCode() {
        // The primitives are boxed into one array so that a single Arrays.hashCode call mixes all
        // five fields. These are exactly the fields equals compares, which keeps the two
        // consistent.
        return java.util.Arrays.hashCode(new Object[]{shouldUseMag, minimumSamplingPeriodMs, smallestAngleChangeRadians, expirationTime, numUpdates});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field ids 1 to 5 must match what CREATOR reads.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // beginObjectHeader reserves a length slot that finishObjectHeader fills once every field
        // is written, so a reader can skip fields it does not know.
        SafeParcelWriter.writeBoolean(parcel, 1, shouldUseMag);
        SafeParcelWriter.writeLong(parcel, 2, minimumSamplingPeriodMs);
        SafeParcelWriter.writeFloat(parcel, 3, smallestAngleChangeRadians);
        SafeParcelWriter.writeLong(parcel, 4, expirationTime);
        SafeParcelWriter.writeInt(parcel, 5, numUpdates);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
