package unnamed;

/**
 * The kind of client a log request comes from, with its protocol value.
 */
public enum ClientType {
    UNKNOWN(0),
    ANDROID_FIREBASE(23);

    public final int value;

    ClientType(int value) {
        this.value = value;
    }
}
