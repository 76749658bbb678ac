package unnamed;

import android.location.Location;

/**
 * The protections chosen for a label written "direct" (re-encrypted on the phone): which factors
 * must be given again to read it. record is the label header those choices give; once prepared it
 * also carries the factor values, so record.buildPayload() yields the extra key the body is
 * encrypted under, the same key a reader rebuilds from the header.
 */
public final class SecurityOptions {
    public final PayloadRecord record;
    public final String password;
    public final byte[] numericCode;
    public final byte[] deviceId;
    public final byte[] timeLock;
    public final Location geoLock;

    /**
     * Basic protections: the token's geozones 1 to 3 and BSSID zones 1 to 3, plus a unique
     * password, a numeric code and the device id (each null when not used).
     */
    public SecurityOptions(boolean geo1, boolean geo2, boolean geo3, boolean bssid1, boolean bssid2, boolean bssid3,
                           String password, byte[] numericCode, byte[] deviceId) {
        this.password = password;
        this.numericCode = numericCode;
        this.deviceId = deviceId;
        this.timeLock = null;
        this.geoLock = null;
        this.record = new PayloadRecord((byte) 0, true, geo1, geo2, geo3, bssid1, bssid2, bssid3,
                password != null, numericCode != null, deviceId != null);
    }

    /**
     * Lock protections: password, numeric code, device id, an extra lock value, and a place with
     * its precision in metres (each null when not used).
     */
    public SecurityOptions(String password, byte[] numericCode, byte[] deviceId, byte[] timeLock, int precision, Location geoLock) {
        this.password = password;
        this.numericCode = numericCode;
        this.deviceId = deviceId;
        this.timeLock = timeLock;
        this.geoLock = geoLock;
        this.record = new PayloadRecord((byte) 0, true, geoLock != null, timeLock != null,
                password != null, numericCode != null, deviceId != null, precision);
    }

    /**
     * Puts the factor values into the header record, as the PIN entry dialog does when the label
     * is read back.
     */
    public void prepare() {
        this.record.text = this.password;
        this.record.dataBytes = this.numericCode;
        this.record.auxBytes = this.deviceId;
        this.record.extraBytes = this.timeLock;
        this.record.location = this.geoLock;
    }
}
