/*
 * Converts between an encoded two-element sequence and a typed attribute. getInstance parses the
 * sequence and getRoot rebuilds it.
 */
package unnamed;

/**
 * An attribute of a relative name: its type and its value.
 */
public final class TypeValuePair extends AbstractElement {
    public final Asn1Key type;
    public final Element value;

    public TypeValuePair(Asn1Key type, Element value) {
        this.type = type;
        this.value = value;
    }

    public static TypeValuePair getInstance(Object obj) {
        if (obj instanceof TypeValuePair) {
            return (TypeValuePair) obj;
        }
        if (obj == null) {
            throw new IllegalArgumentException("null value in getInstance()");
        }
        Asn1Sequence seq = Asn1Sequence.getInstance(obj);
        // Element 0 is read as the type key, and element 1 is kept unchanged as the value.
        return new TypeValuePair(Asn1Key.getInstance(seq.getObjectAt(0)), seq.getObjectAt(1));
    }

    @Override
    public ByteValue getRoot() {
        // Written back in the order getInstance reads: type first, then value.
        return new Asn1Sequence(new Element[]{type, value});
    }
}
