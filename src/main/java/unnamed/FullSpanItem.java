/*
 * Carries one full-span layout record across a Parcel; the constructor reads the fields in exactly
 * the order writeToParcel writes them, so the two must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class FullSpanItem implements Parcelable {
    public int position;
    public int gapDir;
    public boolean hasUnwantedGapAfter;
    public int[] gapPerSpan;

    public FullSpanItem(Parcel in) {
        position = in.readInt();
        gapDir = in.readInt();
        // Any stored value other than 1 reads back as false.
        hasUnwantedGapAfter = in.readInt() == 1;
        final int spanCount = in.readInt();
        // A count of zero leaves gapPerSpan null, and writeToParcel writes 0 for both a null and
        // an empty array, so an empty array comes back as null.
        if (spanCount > 0) {
            gapPerSpan = new int[spanCount];
            in.readIntArray(gapPerSpan);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "FullSpanItem{" +
                "mPosition=" + position +
                ", mGapDir=" + gapDir +
                ", mHasUnwantedGapAfter=" + hasUnwantedGapAfter +
                ", mGapPerSpan=" + Arrays.toString(gapPerSpan) +
                '}';
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeInt(gapDir);
        dest.writeInt(hasUnwantedGapAfter ? 1 : 0);
        // Only a non-empty array writes its length followed by its elements.
        if (gapPerSpan != null && gapPerSpan.length > 0) {
            dest.writeInt(gapPerSpan.length);
            dest.writeIntArray(gapPerSpan);
        } else {
            dest.writeInt(0);
        }
    }

    public static final Creator<FullSpanItem> CREATOR
            = new CreatorFactory(19);
}
