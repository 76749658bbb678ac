package unnamed;

/**
 * Memory map of the tokens whose layout byte (block 8, byte 2) is 0. The token holds 2048 blocks
 * of 4 bytes in three password areas (see ChipLayout.addressOf): area 0 = blocks 0..63 (identity
 * and settings), area 1 = blocks 64..2015 (label headers, label records, key blob), area 2 =
 * blocks 2016..2047. Blocks 0..9 are written at manufacture only.
 */
public enum RegionMapA implements MemoryRegion {
    EviProVERSION(0, 0, 4),
    EviProHARDWARE(1, 0, 4),
    EviProFLASHDATE(2, 0, 2),
    // block 8, byte 2: layout version (read by NfcKeyStore.setConnected)
    NBMDPMAX(9, 0, 1),
    EviProVALIDDATE(24, 0, 2),
    EviProNAME(25, 0, 16),
    STATUS(29, 0, 1),
    ADMINMAXTRY(30, 0, 1),
    ADMINTRY(30, 1, 1),
    PINCODETRY(31, 0, 1),
    ADMINPASSPARAM(31, 2, 2),
    ADMINTRYDATE(32, 0, 4),
    CHANGEINDICATOR(33, 0, 4),
    DYNAMIC_SPACE(34, 0, 4),
    PINTABLE(35, 0, 4),
    ADMINPASS(36, 0, 16),
    BSSID1(44, 0, 8),
    BSSID2(46, 0, 8),
    BSSID3(48, 0, 8),
    GEOLOCALISATION1(50, 0, 8),
    GEOLOCALISATION2(52, 0, 8),
    GEOLOCALISATION3(54, 0, 8),
    RF2PASS(64, 0, 16),
    // 2-byte headers of labels 0..37, then of labels 38..99 right after
    STARTACCESSLABEL(68, 0, 76),
    SECONDACCESSLABEL(87, 0, 124),
    // label i at block OFFSET_STARTID + 16 * i, 64 bytes; the key blob follows the last label
    OFFSET_STARTID(128, 0, 64),
    RF3PASS(2044, 0, 16);

    private final int address;
    private final int start;
    private final int length;

    RegionMapA(int address, int start, int length) {
        this.address = address;
        this.start = start;
        this.length = length;
    }

    @Override
    public int address() {
        return this.address;
    }

    @Override
    public int start() {
        return this.start;
    }

    @Override
    public int length() {
        return this.length;
    }
}
