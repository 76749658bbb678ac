package unnamed;

/**
 * A tagged value: tag class (128 = context specific), tag number, how it was tagged
 * (explicitness: 1 declared explicit, 2 declared implicit, 3 parsed explicit, 4 parsed implicit)
 * and the element under the tag.
 */
public abstract class TaggedElement extends ByteValue {
    public final int explicitness;
    public final int tagClass;
    public final int tagNo;
    public final Element baseObject;

    public TaggedElement(int explicitness, int tagClass, int tagNo, Element baseObject) {
        if (baseObject == null) {
            throw new NullPointerException("'obj' cannot be null");
        }
        if (tagClass == 0 || (tagClass & 0xc0) != tagClass) {
            throw new IllegalArgumentException("invalid tag class: " + tagClass);
        }
        this.explicitness = explicitness;
        this.tagClass = tagClass;
        this.tagNo = tagNo;
        this.baseObject = baseObject;
    }

    /** A context-specific tag, declared explicit or implicit. */
    public TaggedElement(boolean explicit, int tagNo, ByteValue baseObject) {
        this(explicit ? 1 : 2, 128, tagNo, baseObject);
    }

    /** True when the value was tagged explicitly, so the tag holds a complete encoding. */
    public final boolean isExplicit() {
        return explicitness == 1 || explicitness == 3;
    }

    @Override
    public final boolean valueEquals(ByteValue other) {
        if (!(other instanceof TaggedElement)) {
            return false;
        }
        TaggedElement that = (TaggedElement) other;
        if (tagNo != that.tagNo || tagClass != that.tagClass || isExplicit() != that.isExplicit()) {
            return false;
        }
        ByteValue a = baseObject.getRoot();
        ByteValue b = that.baseObject.getRoot();
        return a == b || a.valueEquals(b);
    }

    @Override
    public final int hashCode() {
        return (tagClass * 7919) ^ tagNo ^ (isExplicit() ? 0x0f : 0xf0) ^ baseObject.getRoot().hashCode();
    }

    @Override
    public final String toString() {
        return "[" + tagNo + "]" + baseObject;
    }
}
