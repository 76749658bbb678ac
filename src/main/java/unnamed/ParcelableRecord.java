/*
 * Immutable record of 22 values that writes itself into a Parcel in the SafeParcelable layout,
 * with CREATOR a MultiParcelCreator built with 3. Its two constructors take the values in
 * different orders: one validates the key and normalizes an empty displayName, while the other
 * stores every argument as given. writeToParcel tags each value with a field id inside one outer
 * object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.ArrayList;
import java.util.List;

public final class ParcelableRecord extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new MultiParcelCreator(3);
    public final String key;
    public final String displayName;
    public final String url;
    public final long timestamp;
    public final String source;
    public final long startTime;
    public final long endTime;
    public final String type;
    public final boolean active;
    public final boolean enabled;
    public final String label;
    public final long expiry;
    public final long lastUpdate;
    public final int priority;
    public final boolean sticky;
    public final boolean locked;
    public final String extra;
    public final Boolean flag;
    public final long duration;
    public final List entries;
    public final String group;
    public final String note;

    /**
     * The key must pass CryptoUtil.checkNotEmpty, and a displayName of null or "" is stored as
     * null. Here timestamp is the fourth argument, right after url.
     */
    public ParcelableRecord(String s, String s1, String s2, long l, String s3, long l1, long l2,
                            String s4, boolean flag, boolean flag1, String s5,
                            long l3, long l4, int i, boolean flag2, boolean flag3,
                            String s6, Boolean boolean1, long l5, List list, String s7, String s8) {
        CryptoUtil.checkNotEmpty(s);
        key = s;
        displayName = TextUtils.isEmpty(s1) ? null : s1;
        url = s2;
        timestamp = l;
        source = s3;
        startTime = l1;
        endTime = l2;
        type = s4;
        active = flag;
        enabled = flag1;
        label = s5;
        expiry = l3;
        lastUpdate = l4;
        priority = i;
        sticky = flag2;
        locked = flag3;
        extra = s6;
        this.flag = boolean1;
        duration = l5;
        entries = list;
        group = s7;
        note = s8;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The outer header start is kept in j and closed by finishObjectHeader at the end, after
        // all fields are written.
        int j = CryptoUtil.beginObjectHeader(parcel, 20293);
        CryptoUtil.writeString(parcel, 2, key);
        CryptoUtil.writeString(parcel, 3, displayName);
        CryptoUtil.writeString(parcel, 4, url);
        CryptoUtil.writeString(parcel, 5, source);
        CryptoUtil.writeLong(parcel, 6, startTime);
        CryptoUtil.writeLong(parcel, 7, endTime);
        CryptoUtil.writeString(parcel, 8, type);
        CryptoUtil.writeBoolean(parcel, 9, active);
        CryptoUtil.writeBoolean(parcel, 10, enabled);
        // Field ids do not follow declaration order: timestamp is written under id 11, after the
        // booleans at 9 and 10. Ids 17 and 20 are not written at all.
        CryptoUtil.writeLong(parcel, 11, timestamp);
        CryptoUtil.writeString(parcel, 12, label);
        CryptoUtil.writeLong(parcel, 13, expiry);
        CryptoUtil.writeLong(parcel, 14, lastUpdate);
        CryptoUtil.writeInt(parcel, 15, priority);
        CryptoUtil.writeBoolean(parcel, 16, sticky);
        CryptoUtil.writeBoolean(parcel, 18, locked);
        CryptoUtil.writeString(parcel, 19, extra);
        // flag is written only when it is non-null, as a prebuilt header int followed by 1 or 0; a
        // null flag leaves nothing in the parcel.
        if (flag != null) {
            parcel.writeInt(262165);
            parcel.writeInt(flag.booleanValue() ? 1 : 0);
        }
        CryptoUtil.writeLong(parcel, 22, duration);
        // entries is written only when it is non-null, as a string list inside its own header
        // under id 23.
        if (entries != null) {
            int k1 = CryptoUtil.beginObjectHeader(parcel, 23);
            parcel.writeStringList(entries);
            CryptoUtil.finishObjectHeader(parcel, k1);
        }
        CryptoUtil.writeString(parcel, 24, group);
        CryptoUtil.writeString(parcel, 25, note);
        CryptoUtil.finishObjectHeader(parcel, j);
    }

    /**
     * Unlike the first constructor, this one checks nothing and keeps displayName as given.
     * timestamp arrives as the tenth argument, after the two booleans, matching its id 11
     * position.
     */
    public ParcelableRecord(String s, String s1, String s2, String s3, long l, long l1,
                            String s4, boolean flag1, boolean flag2, long l2, String s5,
                            long l3, long l4, int i1, boolean flag3, boolean flag4,
                            String s6, Boolean boolean1, long l5, ArrayList arraylist, String s7, String s8) {
        key = s;
        displayName = s1;
        url = s2;
        timestamp = l2;
        source = s3;
        startTime = l;
        endTime = l1;
        type = s4;
        active = flag1;
        enabled = flag2;
        label = s5;
        expiry = l3;
        lastUpdate = l4;
        priority = i1;
        sticky = flag3;
        locked = flag4;
        extra = s6;
        flag = boolean1;
        duration = l5;
        entries = arraylist;
        group = s7;
        note = s8;
    }
}
