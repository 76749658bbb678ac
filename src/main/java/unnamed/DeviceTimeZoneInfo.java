/*
 * Reads the device's current UTC offset, in minutes, and a lower-case language-country tag from
 * the default Calendar and Locale. updateLocaleInfo fills both fields. The getters check state
 * through the base class before returning them, and cachedValue is only read here.
 */
package unnamed;

import android.accounts.AccountManager;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Data object providing local device timezone info
 */
public final class DeviceTimeZoneInfo extends TimeInfoBase {
  public long timeZoneOffsetMinutes;
  public String localeTag;
  public AccountManager accountManager;
  public Boolean accountFlag;
  public long cachedValue;

  public DeviceTimeZoneInfo(AnalyticsController analyticsController) {
    super(analyticsController);
  }

  @Override
  public final boolean updateLocaleInfo() {
    Calendar calendar = Calendar.getInstance();
    // Adds the zone and daylight offsets before converting. For example, 3600000 ms plus 3600000
    // ms gives 120 minutes.
    this.timeZoneOffsetMinutes =
        TimeUnit.MINUTES.convert(
            calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET),
            TimeUnit.MILLISECONDS);

    Locale locale = Locale.getDefault();
    String str = locale.getLanguage().toLowerCase(Locale.ENGLISH);
    String str2 = locale.getCountry().toLowerCase(Locale.ENGLISH);
    // The builder is sized for language, hyphen and country exactly, and both parts are
    // lower-cased with the English locale, whatever the default locale is.
    this.localeTag =
        WindowUtils.concat(new StringBuilder(str.length() + 1 + str2.length()), str, "-", str2);

    // Returns false on every call.
    return false;
  }

  public final long getCachedValue() {
    checkState();
    return this.cachedValue;
  }

  public final long getTimeZoneOffsetMinutes() {
    checkInitialized();
    return this.timeZoneOffsetMinutes;
  }

  public final String getLocaleTag() {
    checkInitialized();
    return this.localeTag;
  }
}
