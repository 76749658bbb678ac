/*
 * Stores a set's elements as an array, with a flag for whether they count as sorted. Under every
 * constructor, a set of fewer than two elements is treated as sorted. valueEquals and hashCode
 * both work through each element's getRoot value.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;

/**
 * A SET: its elements in the order given (the sorted flag is kept, no sorting is done). The
 * subclasses choose how it is written.
 */
public abstract class AlgorithmIdentifier extends ByteValue {
    public final Element[] elements;
    public final boolean isSorted;

    public AlgorithmIdentifier() {
        this.elements = new Element[0];
        this.isSorted = true;
    }

    public AlgorithmIdentifier(ContextNode vector) {
        // Nothing is checked for order here: a vector of two or more elements is simply marked
        // unsorted.
        this.elements = vector.toArray();
        this.isSorted = vector.size() < 2;
    }

    public AlgorithmIdentifier(boolean isSorted, Element[] elements) {
        this.elements = elements;
        // The caller's flag is kept as given, but it is forced to true for zero or one element.
        this.isSorted = isSorted || elements.length < 2;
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

    @Override
    public final boolean hasDefaultValue() {
        return true;
    }

    @Override
    public final boolean valueEquals(ByteValue other) {
        if (!(other instanceof AlgorithmIdentifier)) {
            return false;
        }
        // The comparison is positional, so the same elements in a different order make the sets
        // unequal.
        Element[] others = ((AlgorithmIdentifier) other).elements;
        if (others.length != elements.length) {
            return false;
        }
        for (int i = 0; i < elements.length; i++) {
            ByteValue a = elements[i].getRoot();
            ByteValue b = others[i].getRoot();
            // When both elements return the same root object, the identity test skips valueEquals.
            if (a != b && !a.valueEquals(b)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The element hashes are added, so the result does not depend on order. For example, two
        // roots hashing to 5 and 7 give 2 + 5 + 7 = 14.
        int hash = elements.length;
        for (Element element : elements) {
            hash += element.getRoot().hashCode();
        }
        return hash;
    }
}
