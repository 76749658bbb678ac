package unnamed;

/**
 * A tagged ASN.1 value: tag class (128 = context specific), how it was tagged (tagNumber: 1
 * declared explicit, 2 declared implicit, 3 parsed explicit, 4 parsed implicit) and the value
 * under the tag.
 */
public abstract class TagReader {
    public final int tagNumber;
    public final int tagClass;
    public final Element decSource;

    public TagReader(int tagNumber, int tagClass, Element decSource) {
        this.tagNumber = tagNumber;
        this.tagClass = tagClass;
        this.decSource = decSource;
    }

    /**
     * True when the value was tagged explicitly, so the tag holds a complete encoding.
     */
    public final boolean isConstructed() {
        return tagNumber == 1 || tagNumber == 3;
    }
}
