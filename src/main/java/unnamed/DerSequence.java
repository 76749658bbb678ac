package unnamed;

/**
 * A constructed ASN.1 value: the values it holds, in order.
 */
public abstract class DerSequence extends DerValue {
    public final DerValue[] elements;

    public DerSequence(DerValue[] elements) {
        this.elements = elements;
    }
}
