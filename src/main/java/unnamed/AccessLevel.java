package unnamed;

/**
 * The operation GeoLocationActivity runs on the next scan of its tag: none, reading the stored
 * positions, or writing the selected one. GeoLocationActivity switches on the ordinal (1 read,
 * 2 write).
 */
public enum AccessLevel {
    NONE,
    READ,
    WRITE
}
