package unnamed;

import android.os.Parcelable;

/**
 * The rule that says which days of a date range can be picked; parcelled with the range.
 */
public interface ParcelableTag extends Parcelable {
}
