/*
 * Implements Parcelable.Creator for twelve target classes, chosen by the type code given at
 * construction, plus two static writers for the field-tagged format. Types 0 to 7 read a framed
 * object: readHeader gives the end position, and a loop reads an int field header, switches on its
 * low 16 bits as the field id, and reads that value or skips an unknown id until the end is
 * reached. checkEnd then receives that end. Absent fields keep their defaults, and fields may
 * arrive in any order. Types 8 to 11 read plain values in sequence, and every other code builds a
 * ParcelReader.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;

/**
 * A helper class to write a <code>Parcelable</code> <code>public static final</code> <code>CREATOR</code> object.
 */
public final class MultiParcelCreator implements Parcelable.Creator {

    /**
     * Chooses the class built by both newArray and createFromParcel. The two switches must keep
     * the same mapping, and any code outside 0 to 11 falls to ParcelReader.
     */
    public final int type;

    public MultiParcelCreator(final int type) {
        this.type = type;
    }

    public static void writeRequest(final ParcelableRequest parcelableRequest, final Parcel dest,
                                    final int flags) {
        // The position from beginHeader must be handed to finishHeader after the last field, so
        // every field write sits between the two calls.
        final int position = CommonUtils.beginHeader(dest, 20293);
        // Field ids 2 to 5 match case 1 of createFromParcel. Field 1 is not written.
        CommonUtils.writeString(dest, 2, parcelableRequest.name);
        CommonUtils.writeParcelable(dest, 3, parcelableRequest.params, flags);
        CommonUtils.writeString(dest, 4, parcelableRequest.origin);
        CommonUtils.writeLong(dest, 5, parcelableRequest.timeMillis);
        CommonUtils.finishHeader(dest, position);
    }

    public static void writeUserAttribute(final UserAttribute userAttribute, final Parcel dest) {
        // Field ids must match case 2 of createFromParcel. Id 5 is never written, so a reader
        // leaves that Float null.
        final int position = CommonUtils.beginHeader(dest, 20293);

        CommonUtils.writeInt(dest, 1, userAttribute.type);
        CommonUtils.writeString(dest, 2, userAttribute.name);
        CommonUtils.writeLong(dest, 3, userAttribute.timeMillis);
        final Long id = userAttribute.id;
        // A null id is left out entirely rather than written with size 0, and the reader then
        // keeps its null default.
        if (id != null) {
            // header of field 4 with a size of 8 bytes
            dest.writeInt(524292);
            dest.writeLong(id);
        }
        CommonUtils.writeString(dest, 6, userAttribute.label);
        CommonUtils.writeString(dest, 7, userAttribute.tag);
        final Double value = userAttribute.value;
        if (value != null) {
            // header of field 8 with a size of 8 bytes
            dest.writeInt(524296);
            dest.writeDouble(value);
        }

        CommonUtils.finishHeader(dest, position);
    }

    @Override
    public Object[] newArray(final int size) {
        switch (type) {
            case 0:
                return new EventParams[size];
            case 1:
                return new ParcelableRequest[size];
            case 2:
                return new UserAttribute[size];
            case 3:
                return new ParcelableRecord[size];
            case 4:
                return new ServiceResponse[size];
            case 5:
                return new SignInStatus[size];
            case 6:
                return new ParcelableWrapper[size];
            case 7:
                return new ResultData[size];
            case 8:
                return new ParcelableHolder[size];
            case 9:
                return new ParcelableTriple[size];
            case 10:
                return new LongValue[size];
            case 11:
                return new ParcelableValue[size];
            default:
                // Codes outside 0 to 11 give ParcelReader arrays, matching the default branch of
                // createFromParcel.
                return new ParcelReader[size];

        }
    }

    @Override
    public Object createFromParcel(final Parcel parcel) {
        switch (type) {
            case 0: {
                // readHeader returns the absolute position where this object's data ends, and the
                // loop runs until the parcel reaches it.
                final int position = CommonUtils.readHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < position) {
                    // The cast to char keeps only the low 16 bits as the field id, so the header
                    // 524292 selects case 4.
                    final int param1 = parcel.readInt();
                    switch ((char) param1) {
                        case 2: {
                            bundle = CommonUtils.readBundle(parcel, param1);
                            break;
                        }
                        default: {
                            // Unknown ids go to skipUnknown with their full header so the loop can
                            // move on. If field 2 never appears, the bundle stays null.
                            CommonUtils.skipUnknown(parcel, param1);
                        }
                    }
                }
                CommonUtils.checkEnd(parcel, position);
                return new EventParams(bundle);
            }
            case 1: {
                final int position2 = CommonUtils.readHeader(parcel);
                // Defaults for absent fields: time 0 and null references.
                long timeMillis = 0;
                String name = null;
                EventParams params = null;
                String origin = null;
                while (parcel.dataPosition() < position2) {
                    final int param2 = parcel.readInt();
                    switch ((char) param2) {
                        case 2: {
                            name = CommonUtils.readString(parcel, param2);
                            break;
                        }
                        case 3: {
                            // The nested EventParams is rebuilt through its own CREATOR, which
                            // reads a framed object of type 0.
                            params = (EventParams) CommonUtils.readParcelable(parcel, param2, EventParams.CREATOR);
                            break;
                        }
                        case 4: {
                            origin = CommonUtils.readString(parcel, param2);
                            break;
                        }
                        case 5: {
                            timeMillis = CommonUtils.readLong(parcel, param2);
                            break;
                        }
                        default: {
                            CommonUtils.skipUnknown(parcel, param2);
                        }
                    }
                }
                CommonUtils.checkEnd(parcel, position2);
                return new ParcelableRequest(name, params, origin, timeMillis);
            }
            case 2: {
                final int param4 = CommonUtils.readHeader(parcel);
                long timeMillis = 0;
                String name = null;
                Long longValue = null;
                Float value2 = null;
                String id = null;
                String text1 = null;
                Double value3 = null;
                // Field 1 fills the first constructor argument. Fields 4, 5 and 8 are boxed, so
                // absence and null stay distinct from zero.
                int value = 0;
                while (parcel.dataPosition() < param4) {
                    final int param5 = parcel.readInt();
                    switch ((char) param5) {
                        case 1: {
                            value = CommonUtils.readInt(parcel, param5);
                            break;
                        }
                        case 2: {
                            name = CommonUtils.readString(parcel, param5);
                            break;
                        }
                        case 3: {
                            timeMillis = CommonUtils.readLong(parcel, param5);
                            break;
                        }
                        case 4: {
                            final int size = CommonUtils.readSize(parcel, param5);
                            // A size of 0 marks a null Long. Any other size is passed to checkSize
                            // with 8, the width of the long that readLong then consumes.
                            if (size == 0) {
                                longValue = null;
                                break;
                            }
                            CommonUtils.checkSize(parcel, size, 8);
                            longValue = parcel.readLong();
                            break;
                        }
                        case 5: {
                            value2 = CommonUtils.readFloatObject(parcel, param5);
                            break;
                        }
                        case 6: {
                            id = CommonUtils.readString(parcel, param5);
                            break;
                        }
                        case 7: {
                            text1 = CommonUtils.readString(parcel, param5);
                            break;
                        }
                        case 8: {
                            final int size = CommonUtils.readSize(parcel, param5);
                            // The same nullable pattern as field 4, applied to a Double.
                            if (size == 0) {
                                value3 = null;
                                break;
                            }
                            CommonUtils.checkSize(parcel, size, 8);
                            value3 = parcel.readDouble();
                            break;
                        }
                        default: {
                            CommonUtils.skipUnknown(parcel, param5);
                        }
                    }
                }
                CommonUtils.checkEnd(parcel, param4);
                return new UserAttribute(value, name, timeMillis, longValue, value2, id, text1, value3);
            }
            case 3: {
                final int param6 = CommonUtils.readHeader(parcel);
                // Non-null defaults for absent fields: field 25 is an empty string, field 11 is
                // -0x80000000 (Integer.MIN_VALUE widened to long, -2147483648), and flags 9 and 16
                // are true.
                String string25 = "";
                long long6 = 0;
                long long7 = 0;
                long long13 = 0;
                long long14 = 0;
                long long22 = 0;
                String string2 = null;
                String string3 = null;
                String string4 = null;
                String string5 = null;
                String string8 = null;
                String string12 = null;
                String string19 = null;
                Boolean bool21 = null;
                ArrayList<String> list23 = null;
                String string24 = null;
                long long11 = -0x80000000L;
                boolean flag9 = true;
                boolean flag10 = false;
                int int15 = 0;
                boolean flag16 = true;
                boolean flag18 = false;
                while (parcel.dataPosition() < param6) {
                    final int param7 = parcel.readInt();
                    // Ids 1, 17 and 20 have no case and are skipped like any unknown id.
                    switch ((char) param7) {
                        case 2: {
                            string2 = CommonUtils.readString(parcel, param7);
                            break;
                        }
                        case 3: {
                            string3 = CommonUtils.readString(parcel, param7);
                            break;
                        }
                        case 4: {
                            string4 = CommonUtils.readString(parcel, param7);
                            break;
                        }
                        case 5: {
                            string5 = CommonUtils.readString(parcel, param7);
                            break;
                        }
                        case 6: {
                            long6 = CommonUtils.readLong(parcel, param7);
                            break;
                        }
                        case 7: {
                            long7 = CommonUtils.readLong(parcel, param7);
                            break;
                        }
                        case 8: {
                            string8 = CommonUtils.readString(parcel, param7);
                            break;
                        }
                        case 9: {
                            flag9 = CommonUtils.readBoolean(parcel, param7);
                            break;
                        }
                        case 10: {
                            flag10 = CommonUtils.readBoolean(parcel, param7);
                            break;
                        }
                        case 11: {
                            long11 = CommonUtils.readLong(parcel, param7);
                            break;
                        }
                        case 12: {
                            string12 = CommonUtils.readString(parcel, param7);
                            break;
                        }
                        case 13: {
                            long13 = CommonUtils.readLong(parcel, param7);
                            break;
                        }
                        case 14: {
                            long14 = CommonUtils.readLong(parcel, param7);
                            break;
                        }
                        case 15: {
                            int15 = CommonUtils.readInt(parcel, param7);
                            break;
                        }
                        case 16: {
                            flag16 = CommonUtils.readBoolean(parcel, param7);
                            break;
                        }
                        case 18: {
                            flag18 = CommonUtils.readBoolean(parcel, param7);
                            break;
                        }
                        case 19: {
                            string19 = CommonUtils.readString(parcel, param7);
                            break;
                        }
                        case (char) 21: {
                            final int size = CommonUtils.readSize(parcel, param7);
                            // A nullable Boolean stored in a 4-byte int: size 0 gives null, and
                            // any nonzero int gives true.
                            if (size == 0) {
                                bool21 = null;
                                break;
                            }
                            CommonUtils.checkSize(parcel, size, 4);
                            bool21 = parcel.readInt() != 0;
                            break;
                        }
                        case (char) 22: {
                            long22 = CommonUtils.readLong(parcel, param7);
                            break;
                        }
                        case (char) 23: {
                            final int size = CommonUtils.readSize(parcel, param7);
                            // The position is saved before the list is read, and the seek to
                            // dataPosition + size keeps the loop on the next header. For example,
                            // start 100 and size 40 resume at 140.
                            final int dataPosition = parcel.dataPosition();
                            if (size == 0) {
                                list23 = null;
                                break;
                            }
                            list23 = parcel.createStringArrayList();
                            parcel.setDataPosition(dataPosition + size);
                            break;
                        }
                        case (char) 24: {
                            string24 = CommonUtils.readString(parcel, param7);
                            break;
                        }
                        case (char) 25: {
                            string25 = CommonUtils.readString(parcel, param7);
                            break;
                        }
                        default: {
                            CommonUtils.skipUnknown(parcel, param7);
                            break;
                        }
                    }
                }
                CommonUtils.checkEnd(parcel, param6);
                // Arguments follow ascending field id, with the absent ids 1, 17 and 20
                // contributing nothing.
                final ParcelableRecord parcelableRecord = new ParcelableRecord(string2, string3, string4,
                        string5, long6, long7, string8, flag9, flag10, long11, string12, long13, long14,
                        int15, flag16, flag18, string19, bool21, long22, list23, string24, string25);
                return parcelableRecord;
            }
            case 4: {
                final int param8 = CommonUtils.readHeader(parcel);
                int num = 0;
                int num2 = 0;
                Intent intent = null;
                while (parcel.dataPosition() < param8) {
                    final int param9 = parcel.readInt();
                    switch ((char) param9) {
                        case 1: {
                            num = CommonUtils.readInt(parcel, param9);
                            break;
                        }
                        case 2: {
                            num2 = CommonUtils.readInt(parcel, param9);
                            break;
                        }
                        case 3: {
                            intent = (Intent) CommonUtils.readParcelable(parcel, param9, Intent.CREATOR);
                            break;
                        }
                        default: {
                            CommonUtils.skipUnknown(parcel, param9);
                        }
                    }
                }
                CommonUtils.checkEnd(parcel, param8);
                return new ServiceResponse(num, num2, intent);
            }
            case 5: {
                final int param10 = CommonUtils.readHeader(parcel);
                ArrayList<String> list = null;
                String id = null;
                while (parcel.dataPosition() < param10) {
                    final int param11 = parcel.readInt();
                    switch ((char) param11) {
                        case 1: {
                            // The same size-then-seek pattern as field 23 of type 3, here for
                            // field 1.
                            final int size = CommonUtils.readSize(parcel, param11);
                            final int dataPosition = parcel.dataPosition();
                            if (size == 0) {
                                list = null;
                                break;
                            }
                            list = parcel.createStringArrayList();
                            parcel.setDataPosition(dataPosition + size);
                            break;
                        }
                        case 2: {
                            id = CommonUtils.readString(parcel, param11);
                            break;
                        }
                        default: {
                            CommonUtils.skipUnknown(parcel, param11);
                            break;
                        }
                    }
                }
                CommonUtils.checkEnd(parcel, param10);
                final SignInStatus signInStatus = new SignInStatus(list, id);
                return signInStatus;
            }
            case 6: {
                final int param12 = CommonUtils.readHeader(parcel);
                int num = 0;
                AccountRequest request = null;
                while (parcel.dataPosition() < param12) {
                    final int param13 = parcel.readInt();
                    switch ((char) param13) {
                        case 1: {
                            num = CommonUtils.readInt(parcel, param13);
                            break;
                        }
                        case 2: {
                            request = (AccountRequest) CommonUtils.readParcelable(parcel, param13,
                                    AccountRequest.CREATOR);
                            break;
                        }
                        default: {
                            CommonUtils.skipUnknown(parcel, param13);
                        }
                    }
                }
                CommonUtils.checkEnd(parcel, param12);
                return new ParcelableWrapper(num, request);
            }
            case 7: {
                final int param14 = CommonUtils.readHeader(parcel);
                int num = 0;
                ConnectionResult parcelRef = null;
                ExtraRef extraRef = null;
                while (parcel.dataPosition() < param14) {
                    final int param15 = parcel.readInt();
                    switch ((char) param15) {
                        case 1: {
                            num = CommonUtils.readInt(parcel, param15);
                            break;
                        }
                        case 2: {
                            // Rebuilt through the Play services ConnectionResult CREATOR.
                            parcelRef = (ConnectionResult) CommonUtils.readParcelable(parcel, param15, ConnectionResult.CREATOR);
                            break;
                        }
                        case 3: {
                            extraRef = (ExtraRef) CommonUtils.readParcelable(parcel, param15, ExtraRef.CREATOR);
                            break;
                        }
                        default: {
                            CommonUtils.skipUnknown(parcel, param15);
                        }
                    }
                }
                CommonUtils.checkEnd(parcel, param14);
                return new ResultData(num, parcelRef, extraRef);
            }
            case 8:
                // Passes the parcel straight to the ParcelableHolder constructor; no frame header
                // is read here.
                return new ParcelableHolder(parcel);
            case 9: {
                // The values are read in the order first, second, third, tag, but passed to the
                // constructor as first, second, tag, third. A writer must emit them in the read
                // order.
                final ParcelableValue first = parcel.readParcelable(ParcelableValue.class.getClassLoader());
                final ParcelableValue second = parcel.readParcelable(ParcelableValue.class.getClassLoader());
                final ParcelableValue third = parcel.readParcelable(ParcelableValue.class.getClassLoader());
                final ParcelableTag tag = parcel.readParcelable(ParcelableTag.class.getClassLoader());
                return new ParcelableTriple(first, second, tag, third);
            }
            case 10:
                return new LongValue(parcel.readLong());
            case 11:
                // Java evaluates arguments left to right, so the first int read becomes the first
                // argument.
                return ParcelableValue.of(parcel.readInt(), parcel.readInt());
            default:
                // Any other type code hands the parcel to a new ParcelReader.
                return new ParcelReader(parcel);
        }
    }
}
