package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.lorrobex.NFC.DataDevice;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.StartApp;
import start.Tokens;
import standin.StToken;

/** The geolocation zones kept on the token (issue 17). */
@RunWith(RobolectricTestRunner.class)
public class NfcKeyStoreGeolocationTest {

    @Test
    public void zoneSurvivesTheToken() {
        StToken token = Tokens.blank(1);
        StartApp.register(token);
        DataDevice device = (DataDevice) RuntimeEnvironment.getApplication();
        device.tag = token.tap();
        NfcKeyStore store = new NfcKeyStore(device, new CredentialStore(device, 3));
        store.setConnected(true);

        assertTrue(store.writeGeolocation(0, at(-33.856784, 151.215297), 5, true, true));
        assertTrue(store.writeGeolocation(2, at(40.689247, -74.044502), 31, false, true));
        assertFalse(store.writeGeolocation(1, at(1, 1), 32, true, true));

        ArrayList zones = store.readGeolocations(false);
        assertZone((SlotOption) zones.get(0), -33.856784, 151.215297, 5, true);
        assertNull(zones.get(1));
        assertZone((SlotOption) zones.get(2), 40.689247, -74.044502, 31, false);
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    private static void assertZone(SlotOption zone, double latitude, double longitude, int radius, boolean shown) {
        assertEquals(latitude, zone.location.getLatitude(), 1e-9);
        assertEquals(longitude, zone.location.getLongitude(), 1e-9);
        assertEquals(radius, zone.radius);
        assertEquals(shown, zone.enabled);
    }
}
