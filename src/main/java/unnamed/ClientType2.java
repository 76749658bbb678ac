package unnamed;

/**
 * Type of the client that sends a log request (field 1 of ConfigMessage2).
 */
public enum ClientType2 {
    CLIENT_VERSION(1);

    public final int number;

    ClientType2(int number) {
        this.number = number;
    }

    /** The constant with this number, or null when the number is unknown. */
    public static ClientType2 forNumber(int number) {
        for (ClientType2 type : values()) {
            if (type.number == number) {
                return type;
            }
        }
        return null;
    }
}
