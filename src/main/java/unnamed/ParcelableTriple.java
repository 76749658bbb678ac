package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The months a date picker may show (start to end), the rule for the days that can be picked, and
 * the month it opens at.
 */
public final class ParcelableTriple implements Parcelable {
    public static final Parcelable.Creator<ParcelableTriple> CREATOR = new MultiParcelCreator(9);
    public final ParcelableValue start;
    public final ParcelableValue end;
    public final ParcelableTag validator;
    public final ParcelableValue openAt;

    public ParcelableTriple(ParcelableValue start, ParcelableValue end, ParcelableTag validator, ParcelableValue openAt) {
        this.start = start;
        this.end = end;
        this.validator = validator;
        this.openAt = openAt;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /** In the order MultiParcelCreator case 9 reads: start, end, openAt, then the validator. */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(start, 0);
        dest.writeParcelable(end, 0);
        dest.writeParcelable(openAt, 0);
        dest.writeParcelable(validator, 0);
    }
}
