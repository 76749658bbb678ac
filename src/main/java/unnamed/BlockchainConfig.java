package unnamed;

import android.location.Location;

/**
 * The protection options last chosen for a label being written, used to prefill the protection
 * dialog: full-secure mode with its own geolocation (location, radius in metres) and BSSID, or
 * the token zones (geoOption1..3, bssidOption1..3), plus device id (imei), scanned code and
 * unique password.
 */
public final class BlockchainConfig {

    public boolean fullSecure;
    public boolean geoEnabled;
    public Location location;
    public int radius;
    public boolean bssidEnabled;
    public byte[] bssid;
    public boolean geoOption1;
    public boolean geoOption2;
    public boolean geoOption3;
    public boolean bssidOption1;
    public boolean bssidOption2;
    public boolean bssidOption3;
    public boolean imeiEnabled;
    public byte[] scanData;
    public String password;
}
