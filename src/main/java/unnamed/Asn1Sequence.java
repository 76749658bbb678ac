/*
 * Holds an ordered array of elements and writes them as a definite-length SEQUENCE. The size is
 * the sum of each element's root, written with its tag in length-delimited form. writeTo emits the
 * 0x30 tag, then that length, then each element written the same way. Equality compares the roots
 * pair by pair, and the hash mixes the roots' hashes in order.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;

/**
 * A SEQUENCE: its elements in order, written with a definite length under tag 0x30.
 */
public class Asn1Sequence extends ByteValue {
    public final Element[] elements;

    public Asn1Sequence() {
        this.elements = new Element[0];
    }

    public Asn1Sequence(Element element) {
        if (element == null) {
            throw new NullPointerException("'element' cannot be null");
        }
        this.elements = new Element[]{element};
    }

    public Asn1Sequence(Element[] elements) {
        // The array is cloned, so later changes to the caller's array do not alter this sequence;
        // the elements themselves are shared.
        this.elements = elements.clone();
    }

    public Asn1Sequence(ContextNode vector) {
        this.elements = vector.toArray();
    }

    /**
     * Accepts a sequence, an element rooted in one, or its encoding.
     */
    public static Asn1Sequence getInstance(Object obj) {
        if (obj == null || obj instanceof Asn1Sequence) {
            return (Asn1Sequence) obj;
        }
        if (obj instanceof Element) {
            ByteValue root = ((Element) obj).getRoot();
            if (root instanceof Asn1Sequence) {
                return (Asn1Sequence) root;
            }
        } else if (obj instanceof byte[]) {
            try {
                return getInstance(ByteValue.fromBytes((byte[]) obj));
            } catch (IOException e) {
                throw new IllegalArgumentException("failed to construct sequence from byte[]: " + e.getMessage());
            }
        }
        // Reached for an Element whose root is not a sequence, and for any type other than Element
        // or byte[].
        throw new IllegalArgumentException("unknown object in getInstance: " + obj.getClass().getName());
    }

    public int size() {
        return elements.length;
    }

    public Element getObjectAt(int index) {
        return elements[index];
    }

    public Enumeration getObjects() {
        return Collections.enumeration(Arrays.asList(elements));
    }

    /**
     * Recomputed on every call; each root is converted with asLengthDelimited before sizing, so
     * the length matches what writeTo emits.
     */
    private int contentsSize() {
        int total = 0;
        for (Element element : elements) {
            total += element.getRoot().asLengthDelimited().computeSize(true);
        }
        return total;
    }

    @Override
    public int computeSize(boolean withTag) {
        return StreamWriter.sizeWithFlag(contentsSize(), withTag);
    }

    @Override
    public void writeTo(StreamWriter out, boolean withTag) throws IOException {
        out.writeFlag(0x30, withTag);
        out.writeLength(contentsSize());
        for (Element element : elements) {
            element.getRoot().asLengthDelimited().writeTo(out, true);
        }
    }

    @Override
    public final boolean hasDefaultValue() {
        return true;
    }

    /** Every kind of sequence is written as this plain definite-length one. */
    @Override
    public final ByteValue asLengthDelimited() {
        // A subclass instance is copied into a plain Asn1Sequence over a clone of its elements, so
        // writing uses this class's writeTo whatever a subclass overrides.
        return getClass() == Asn1Sequence.class ? this : new Asn1Sequence(elements);
    }

    @Override
    public final ByteValue asGroup() {
        return asLengthDelimited();
    }

    @Override
    public final boolean valueEquals(ByteValue other) {
        if (!(other instanceof Asn1Sequence)) {
            return false;
        }
        Element[] others = ((Asn1Sequence) other).elements;
        if (others.length != elements.length) {
            return false;
        }
        for (int i = 0; i < elements.length; i++) {
            ByteValue a = elements[i].getRoot();
            ByteValue b = others[i].getRoot();
            // Identical root objects skip the deeper value comparison.
            if (a != b && !a.valueEquals(b)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = elements.length;
        for (Element element : elements) {
            // Order matters: with root hashes h1 and h2, the result is ((2*257 ^ h1) * 257) ^ h2.
            hash = hash * 257 ^ element.getRoot().hashCode();
        }
        return hash;
    }
}
