/*
 * Holds a JSON string that can be written to a Parcel, and can build one from the app's map raw
 * resource decoded as UTF-8.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.freemindtronic.EviPro.R;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class RawMapResource extends AbstractSafeParcelable {
    public final String json;

    public static final Parcelable.Creator<RawMapResource> CREATOR = new IndexedCreator(24);

    public RawMapResource(String json) {
        // Null is rejected with NullPointerException, so json is always set.
        if (json == null) {
            throw new NullPointerException("json must not be null");
        } else {
            this.json = json;
        }
    }

    public static RawMapResource loadFromRaw(Context context) {
        InputStream inputStream = context.getResources().openRawResource(R.raw.map);

        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            try {
                // Copies the stream in 1,024-byte chunks until read returns -1.
                while(true) {
                    int read = inputStream.read(buffer, 0, buffer.length);
                    if (read == -1) {
                        break;
                    }

                    byteArrayOutputStream.write(buffer, 0, read);
                }
            } finally {
                // Both streams are closed even when a read throws; closing a ByteArrayOutputStream
                // keeps its contents, so toByteArray still works afterwards.
                ByteToNatCodec.closeQuietly(inputStream);
                ByteToNatCodec.closeQuietly(byteArrayOutputStream);
            }

            byte[] bytes = byteArrayOutputStream.toByteArray();

            String jsonString = new String(bytes, "UTF-8");
            return new RawMapResource(jsonString);
        } catch (IOException e) {
            String t = e.toString();

            StringBuilder stringBuilder = new StringBuilder(37 + t.length());
            stringBuilder.append("Failed to read resource 2131755025: ");
            stringBuilder.append(t);
            throw new Resources.NotFoundException(stringBuilder.toString());
        }
    }


    public final void writeToParcel(Parcel parcel, int flags) {
        // The json string is written as field 2 between beginObjectHeader and finishObjectHeader,
        // which takes the position returned by the begin call.
        int start = ByteToNatCodec.beginObjectHeader(parcel, 20293);
        ByteToNatCodec.writeString(parcel, 2, this.json);
        ByteToNatCodec.finishObjectHeader(parcel, start);
    }
}
