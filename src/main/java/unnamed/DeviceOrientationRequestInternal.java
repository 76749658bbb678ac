/*
 * Parcelable value holding an orientation request, a list of clients and a tag. equals compares
 * all three through ByteToNatCodec.equal, while hashCode uses only the request. writeToParcel
 * writes the three fields under ids 1 to 3 inside an object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Collections;
import java.util.List;

public final class DeviceOrientationRequestInternal extends AbstractSafeParcelable {
    public static final List EMPTY_CLIENTS = Collections.emptyList();
    public static final DeviceOrientationRequest DEFAULT_REQUEST = new DeviceOrientationRequest(true, 50L, 0.0f, Long.MAX_VALUE, Integer.MAX_VALUE);
    public static final Parcelable.Creator<DeviceOrientationRequestInternal> CREATOR = new IndexedParcelCreator(13);
    public final DeviceOrientationRequest request;
    public final List clients;
    public final String tag;

    public DeviceOrientationRequestInternal(DeviceOrientationRequest deviceOrientationRequest, List deviceOrientationListeners, String str) {
        this.request = deviceOrientationRequest;
        this.clients = deviceOrientationListeners;
        this.tag = str;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof DeviceOrientationRequestInternal) {
            DeviceOrientationRequestInternal deviceOrientationRequestInternal = (DeviceOrientationRequestInternal) obj;
            if (ByteToNatCodec.equal(this.request, deviceOrientationRequestInternal.request) && ByteToNatCodec.equal(this.clients, deviceOrientationRequestInternal.clients) && ByteToNatCodec.equal(this.tag, deviceOrientationRequestInternal.tag)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Clients and tag affect equality but not the hash.
        return this.request.hashCode();
    }

    @Override
    public final String toString() {
        String requestString = String.valueOf(this.request);
        String clientsString = String.valueOf(this.clients);
        int length = requestString.length();
        int length2 = clientsString.length();
        String str = this.tag;
        // String.valueOf turns a null tag into "null", and those four characters are counted here.
        int length3 = String.valueOf(str).length();
        // 77 is the combined length of the four fixed literals appended below (58 + 10 + 7 + 2),
        // so the builder is presized for the whole string.
        StringBuilder sb = new StringBuilder(WindowUtils.sumLengths(length, 77, length2, length3));
        sb.append("DeviceOrientationRequestInternal{deviceOrientationRequest=");
        sb.append(requestString);
        sb.append(", clients=");
        sb.append(clientsString);
        return WindowUtils.appendAll(sb, ", tag='", str, "'}");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here is passed to finishObjectHeader after the fields, so all
        // three writes must stay between these two calls.
        int headerPosition = ByteToNatCodec.beginObjectHeader(parcel, 20293);
        // Ids 1, 2 and 3 identify the request, clients and tag; a reader of this parcel must use
        // the same ids.
        ByteToNatCodec.writeParcelable(parcel, 1, this.request, i);
        ByteToNatCodec.writeList(parcel, 2, this.clients);
        ByteToNatCodec.writeString(parcel, 3, this.tag);
        ByteToNatCodec.finishObjectHeader(parcel, headerPosition);
    }
}
