package unnamed;

import android.location.Location;
import android.os.AsyncTask;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.preferences.Geo.GeoLocationActivity;

import java.util.ArrayList;

/**
 * Writes the position of one geolocation slot, with its 0..31 precision code, to the tag of
 * GeoLocationActivity off the main thread, then tells the user whether it worked. After a write the
 * slots are read back and the tag's hasGeo column gets one bit per populated slot, as the database
 * import stores it.
 */
public final class GeoWriteTask extends AsyncTask<Void, Void, Boolean> {
    public final GeoLocationActivity activity;
    public final int index;
    public final Location location;
    public final int precision;

    public GeoWriteTask(GeoLocationActivity activity, int index, Location location, int precision) {
        this.activity = activity;
        this.index = index;
        this.location = location;
        this.precision = precision;
    }

    @Override
    public final Boolean doInBackground(Void... voids) {
        NfcKeyStore keyStore = activity.tagSession;
        if (keyStore == null || location == null) {
            return false;
        }
        try {
            keyStore.setConnected(true);
            // A slot written from this screen is an active, public zone.
            if (!keyStore.writeGeolocation(index, location, precision, true, true)) {
                return false;
            }
            activity.tagReader.updateKeyColumn(zoneFlags(keyStore.readGeolocations(false)), "hasGeo", activity.dataDevice.tag.getId());
            return true;
        } finally {
            keyStore.setConnected(false);
        }
    }

    /** One bit per zone (slot 0..2) the token holds, as pkeys.hasGeo and hasBSSID keep them. */
    static int zoneFlags(ArrayList zones) {
        int flags = 0;
        for (int slot = 0; zones != null && slot < 3; slot++) {
            if (zones.get(slot) != null) {
                flags += 1 << slot;
            }
        }
        return flags;
    }

    @Override
    public final void onPostExecute(Boolean written) {
        int message = written ? R.string.NFCWriteCompled : R.string.NFCWriteError;
        DialogUtils.makeToast(activity, activity.getResources().getString(message)).show();
    }
}
