package unnamed;

/** AES key sizes; the ordinal picks 128 or 256 bits. */
public enum KeySize {
    AES128,
    AES256
}
