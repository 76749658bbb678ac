package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Window;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

/**
 * Static helpers merged into one holder: the SafeParcel field format of Play services (handed on
 * to SafeParcelReader/SafeParcelWriter), object identifiers, argument checks, array hashing and
 * window dimming.
 */
public final class CommonUtils {

    /**
     * Starts a header-framed block with id: writes the id marker and a size placeholder, and
     * returns the position after them, for finishHeader.
     */
    public static int beginHeader(Parcel parcel, int id) {
        parcel.writeInt(id | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * Fills in the size of the block begun at position.
     */
    public static void finishHeader(Parcel parcel, int position) {
        SafeParcelWriter.finishObjectHeader(parcel, position);
    }

    public static void writeInt(Parcel parcel, int field, int value) {
        SafeParcelWriter.writeInt(parcel, field, value);
    }

    public static void writeLong(Parcel parcel, int field, long value) {
        SafeParcelWriter.writeLong(parcel, field, value);
    }

    /**
     * Writes a non-null string as field; null writes nothing.
     */
    public static void writeString(Parcel parcel, int field, String value) {
        SafeParcelWriter.writeString(parcel, field, value, false);
    }

    /**
     * Writes a non-null parcelable as field; null writes nothing.
     */
    public static void writeParcelable(Parcel parcel, int field, Parcelable value, int flags) {
        SafeParcelWriter.writeParcelable(parcel, field, value, flags, false);
    }

    /**
     * Checks the block header at the read position and returns the position where the block ends.
     */
    public static int readHeader(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    /**
     * Throws unless the read position is exactly end.
     */
    public static void checkEnd(Parcel parcel, int end) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    public static void skipUnknown(Parcel parcel, int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    /**
     * The payload size of the field whose header is header.
     */
    public static int readSize(Parcel parcel, int header) {
        return SafeParcelReader.readSize(parcel, header);
    }

    /**
     * Throws a parse exception unless a field payload of size bytes has the expected size.
     */
    public static void checkSize(Parcel parcel, int size, int expected) {
        if (size != expected) {
            String hex = Integer.toHexString(size);
            throw new SafeParcelReader.ParseException("Expected size " + expected + " got " + size + " (0x" + hex + ")", parcel);
        }
    }

    public static int readInt(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static long readLong(Parcel parcel, int header) {
        return SafeParcelReader.readLong(parcel, header);
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    public static Float readFloatObject(Parcel parcel, int header) {
        return SafeParcelReader.readFloatObject(parcel, header);
    }

    public static String readString(Parcel parcel, int header) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        return SafeParcelReader.createBundle(parcel, header);
    }

    public static Parcelable readParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    /**
     * The interned object identifier for its dotted form.
     */
    public static Asn1Key parseOid(String identifier) {
        return new Asn1Key(identifier).intern();
    }

    /**
     * Returns reference, or throws NullPointerException when it is null.
     */
    public static Object checkNotNull(Object reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static int hashInts(int[] values) {
        return Arrays.hashCode(values);
    }

    /**
     * Sets how much the window dims what lies behind it, from 0 (not at all) to 1.
     */
    public static void setDimAmount(float amount, Window window) {
        window.setDimAmount(amount);
    }
}
