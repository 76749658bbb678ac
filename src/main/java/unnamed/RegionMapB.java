package unnamed;

/**
 * Memory map of the tokens whose layout byte (block 8, byte 2) is not 0. The token holds 2048 blocks
 * of 4 bytes in three password areas (see ChipLayout.addressOf): area 0 = blocks 0..63 (identity
 * and settings), area 1 = blocks 64..2015 (label headers, label records, key blob), area 2 =
 * blocks 2016..2047. Blocks 0..21 are written at manufacture only.
 * Against RegionMapA: the signature key EviProSIGN, PINCODETRY in byte 1 and a 32-byte ADMINPASS
 * (a hash instead of an AES block).
 */
public enum RegionMapB implements MemoryRegion {
    EviProVERSION(0, 0, 4),
    EviProHARDWARE(1, 0, 4),
    EviProFLASHDATE(2, 0, 2),
    // block 8, byte 2: layout version (read by NfcKeyStore.setConnected)
    NBMDPMAX(9, 0, 1),
    // BLS12-381 public key (compressed G1 point) of the token's maker
    EviProSIGN(10, 0, 48),
    EviProVALIDDATE(24, 0, 2),
    EviProNAME(25, 0, 16),
    STATUS(29, 0, 1),
    ADMINMAXTRY(30, 0, 1),
    ADMINTRY(30, 1, 1),
    PINCODETRY(31, 1, 1),
    ADMINPASSPARAM(31, 2, 2),
    ADMINTRYDATE(32, 0, 4),
    CHANGEINDICATOR(33, 0, 4),
    DYNAMIC_SPACE(34, 0, 4),
    PINTABLE(35, 0, 4),
    ADMINPASS(36, 0, 32),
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

    RegionMapB(int address, int start, int length) {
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
