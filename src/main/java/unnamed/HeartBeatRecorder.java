/*
 * Keeps, per key, the time of the last heartbeat in a private preferences file (mode 0) and
 * reports whether a new calendar day has begun since then.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class HeartBeatRecorder {
    
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy z");
    public static HeartBeatRecorder instance;
    public final SharedPreferences prefs;
    
    
    public HeartBeatRecorder(Context context) {
        prefs = context.getSharedPreferences("FirebaseAppHeartBeat", 0);
        // return value shouldn't be used
        context.getSharedPreferences("FirebaseAppHeartBeatStorage", 0);
    }
    
    /**
     * Returns true and stores dateMillis when the key is new or its stored time formats to a
     * different day string; a same-day call returns false and writes nothing. Days are compared as
     * dd/MM/yyyy plus zone name in the default time zone, so two times minutes apart across local
     * midnight count as different days.
     */
    public synchronized boolean recordDay(long dateMillis, String key) {
        if (prefs.contains(key)) {
            long recorded = prefs.getLong(key, -1);
            Date recordedDate = new Date(recorded);
            Date nowDate = new Date(dateMillis);
            boolean recordedOnSameDay = dateFormat.format(recordedDate).equals(dateFormat
                            .format(nowDate));
            if (!recordedOnSameDay) {
                prefs.edit().putLong(key, dateMillis).apply();
                return true;
            }
        } else {
            prefs.edit().putLong(key, dateMillis).apply();
            return true;
        }
        return false;
    }
}
