package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * A month of the date picker: its first day at midnight UTC, with the year, the month (0-based,
 * as Calendar counts), the days of a week and of the month. Parcels as year then month.
 */
public final class ParcelableValue implements Comparable<ParcelableValue>, Parcelable {

    public static final Parcelable.Creator CREATOR = new MultiParcelCreator(11);

    /** The first day of the month, midnight UTC. */
    public final Calendar calendar;
    public final int month;
    public final int year;
    public final int daysInWeek;
    public final int daysInMonth;
    public final long timeInMillis;

    /** The month holding the given day (its day of month is set to 1). */
    public ParcelableValue(Calendar rawCalendar) {
        rawCalendar.set(Calendar.DAY_OF_MONTH, 1);
        Calendar firstOfMonth = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        firstOfMonth.clear();
        firstOfMonth.set(rawCalendar.get(Calendar.YEAR), rawCalendar.get(Calendar.MONTH), 1);
        this.calendar = firstOfMonth;
        this.month = firstOfMonth.get(Calendar.MONTH);
        this.year = firstOfMonth.get(Calendar.YEAR);
        this.daysInWeek = firstOfMonth.getMaximum(Calendar.DAY_OF_WEEK);
        this.daysInMonth = firstOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        this.timeInMillis = firstOfMonth.getTimeInMillis();
    }

    /** The month of a year; month counts from 0 (January). */
    public static ParcelableValue of(int year, int month) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month, 1);
        return new ParcelableValue(calendar);
    }

    @Override
    public final int compareTo(ParcelableValue other) {
        return this.calendar.compareTo(other.calendar);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ParcelableValue && this.month == ((ParcelableValue) obj).month
                && this.year == ((ParcelableValue) obj).year;
    }

    @Override
    public final int hashCode() {
        return this.year * 12 + this.month;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.year);
        dest.writeInt(this.month);
    }
}
