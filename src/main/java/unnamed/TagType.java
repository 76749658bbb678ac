package unnamed;

/**
 * NTAG I2C product read from a GET_VERSION (0x60) reply, numbered as EnumNames.tagTypeName:
 * 1 NTAG_I2C_1k, 2 NTAG_I2C_2k, 3/4 the _T variants, 5/6 the _V variants, 7/8 NTAG_I2C plus
 * 1k/2k, 9 Unknown, 10/11 MTAG_I2C 1k/2k.
 */
public final class TagType {
    /** Assumed when the tag does not answer GET_VERSION and its capability container reads 1k. */
    public static final TagType DEFAULT = new TagType(1);
    /** Assumed when the tag does not answer GET_VERSION and its capability container reads 2k. */
    public static final TagType ALT = new TagType(2);

    private static final int UNKNOWN = 9;

    private final int value;

    private TagType(int value) {
        this.value = value;
    }

    /**
     * Reads the 8-byte version reply: header, vendor (0x04 NXP), product type (0x04 NTAG), product
     * subtype, major and minor version, storage size (0x13 1k, 0x15 2k), protocol.
     */
    public TagType(byte[] version) {
        this.value = productOf(version);
    }

    private static int productOf(byte[] version) {
        if (version == null || version.length < 8 || version[1] != 0x04) {
            return UNKNOWN;
        }
        int type = version[2] & 0xFF;
        int subtype = version[3] & 0xFF;
        // NTAG I2C and NTAG I2C plus both give major version 0x02: the minor version (0x01, 0x02)
        // tells them apart
        int minor = version[5] & 0xFF;
        int storage = version[6] & 0xFF;
        boolean small = storage == 0x13;
        if (!small && storage != 0x15) {
            return UNKNOWN;
        }
        if (type == 0x04) {
            if (minor == 0x02) {
                return small ? 7 : 8;
            }
            if (minor != 0x01) {
                return UNKNOWN;
            }
            switch (subtype) {
                case 0x05:
                    return small ? 1 : 2;
                case 0x06:
                    return small ? 3 : 4;
                case 0x07:
                    return small ? 5 : 6;
                default:
                    return UNKNOWN;
            }
        }
        if (type == 0x84) {
            return small ? 10 : 11;
        }
        return UNKNOWN;
    }

    public int getValue() {
        return this.value;
    }
}
