/*
 * Growable list of Element values kept in the order added; null is refused.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The elements of a sequence or set being built, in the order added.
 */
public final class ContextNode {
    public final ArrayList<Element> items;

    public ContextNode() {
        // Starts with room for ten elements and grows past that as needed.
        this(10);
    }

    public ContextNode(int initialCapacity) {
        items = new ArrayList<>(initialCapacity);
    }

    public void add(Element element) {
        if (element == null) {
            throw new NullPointerException("'element' cannot be null");
        }
        items.add(element);
    }

    /**
     * An index outside 0 to size()-1 throws IndexOutOfBoundsException.
     */
    public Element get(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    public Element[] toArray() {
        return items.toArray(new Element[0]);
    }
}
