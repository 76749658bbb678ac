package unnamed;

/**
 * The values of an ExtendedHeaderBlock (type 2): its sequence number and flags.
 */
public final class ExtendedHeaderBuilder extends HeaderBuilder {
    public int sequenceNumber;
    public int flags;

    public ExtendedHeaderBuilder() {
        super(2);
    }
}
