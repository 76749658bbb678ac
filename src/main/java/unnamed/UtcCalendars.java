package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Calendars in UTC, as the date picker keeps its days.
 */
public final class UtcCalendars {
    private UtcCalendars() {
    }

    /**
     * A UTC calendar at the instant of rawCalendar, or cleared (the epoch) when it is null.
     */
    public static Calendar create(Calendar rawCalendar) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (rawCalendar == null) {
            utc.clear();
        } else {
            utc.setTimeInMillis(rawCalendar.getTimeInMillis());
        }
        return utc;
    }

    /**
     * The day of rawCalendar (read in UTC) at midnight UTC, in a new calendar.
     */
    public static Calendar calendarOf(Calendar rawCalendar) {
        Calendar inUtc = create(rawCalendar);
        Calendar day = create(null);
        day.set(inUtc.get(Calendar.YEAR), inUtc.get(Calendar.MONTH), inUtc.get(Calendar.DAY_OF_MONTH));
        return day;
    }
}
