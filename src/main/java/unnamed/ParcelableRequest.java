/*
 * An immutable, parcelable record of a name, params, origin and time in milliseconds; writing goes
 * through MultiParcelCreator.writeRequest and reading through the CREATOR built as
 * MultiParcelCreator(1).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ParcelableRequest extends AbstractSafeParcelable {
  public final long timeMillis;
  public final String origin;
  public final String name;
  public final EventParams params;
  public static final Parcelable.Creator<ParcelableRequest> CREATOR = new MultiParcelCreator(1);

  /**
   * Copies name, params and origin from another request but takes a new time; a null source fails
   * with an exception at the latest when its name is read.
   */
  public ParcelableRequest(ParcelableRequest jk, long timeMillis) {
    ByteToNatCodec.checkNotNull(jk);
    this.name = jk.name;
    this.params = jk.params;
    this.origin = jk.origin;
    this.timeMillis = timeMillis;
  }

  public ParcelableRequest(String name, EventParams params, String origin, long timeMillis) {
    this.name = name;
    this.params = params;
    this.origin = origin;
    this.timeMillis = timeMillis;
  }

  @Override
  public final String toString() {
    String paramsText = String.valueOf(this.params);
    String origin = this.origin;
    // The capacity is sized up front: 21 covers "origin=", ",name=" and ",params=" (7 + 6 + 8),
    // and String.valueOf turns null fields into "null"; timeMillis is not printed.
    StringBuilder builder = new StringBuilder(paramsText.length() + (String.valueOf(origin).length() + 21) + String.valueOf(this.name).length()).append("origin=");
    builder.append(origin);
    String name = this.name;
    builder.append(",name=");
    builder.append(name);
    return builder.append(",params=").append(paramsText).toString();
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    MultiParcelCreator.writeRequest(this, parcel, flags);
  }
}
