package unnamed;

/**
 * Which of the token's three geolocation and three BSSID zones are set (pkeys.hasGeo and
 * pkeys.hasBSSID): bit 0 is zone 1, bit 1 zone 2, bit 2 zone 3.
 */
public final class ProtectionRecord {

    public final int geoMask;
    public final int bssidMask;

    public ProtectionRecord(int geoMask, int bssidMask) {
        this.geoMask = geoMask;
        this.bssidMask = bssidMask;
    }
}
