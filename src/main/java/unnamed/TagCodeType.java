package unnamed;

/**
 * Type code of an ExperimentInfo (field 1); numbers this build does not know are read as OTHER.
 */
public enum TagCodeType {
    OTHER(0);

    public final int number;

    TagCodeType(int number) {
        this.number = number;
    }

    /** The constant with this number, or null when the number is unknown. */
    public static TagCodeType forNumber(int number) {
        for (TagCodeType type : values()) {
            if (type.number == number) {
                return type;
            }
        }
        return null;
    }
}
