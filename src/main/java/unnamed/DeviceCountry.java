package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * The country the phone is in, as the telephony service knows it.
 */
public final class DeviceCountry {

    /**
     * The ISO 3166 code of the SIM's country, else of the network's, lower case; null when the
     * device reports neither (no SIM, no telephony).
     */
    public static String getCountryIso(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return null;
        }
        String country = manager.getSimCountryIso();
        if (country == null || country.length() != 2) {
            country = manager.getNetworkCountryIso();
        }
        if (country == null || country.length() != 2) {
            return null;
        }
        return country.toLowerCase(Locale.US);
    }
}
