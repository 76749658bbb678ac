package unnamed;

/**
 * What BSSIDActivity does with the next token tap: nothing, read the three stored BSSID zones, or
 * write the edited one.
 */
public enum BssidMode {
    NONE,
    READ,
    WRITE
}
