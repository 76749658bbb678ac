/*
 * Growable object array that subclasses fill before building an ImmutableSet; push appends,
 * enlarging storage through ApplicationBase2.expandedCapacity.
 */
package unnamed;

import java.util.Arrays;

public abstract class ObjectBuffer<T> {
    public Object data;
    public int size;

    // Grows the backing array when it cannot hold one more element.
    public final void push(T v) {
        // With size 4 in a 4-slot array, x is 5, which forces a copy before storing.
        int x = size + 1;
        Object[] array = (Object[]) data;
        if (x > array.length) {
            data = Arrays.copyOf((Object[]) data, ApplicationBase2.expandedCapacity(array.length, x));
        }
        ((Object[]) data)[size++] = v;
    }

    public ObjectBuffer(int capacity) {
        data = new Object[capacity];
        size = 0;
    }

    public abstract ObjectBuffer<T> add(T item);

    public abstract ImmutableSet build();

    public abstract ObjectBuffer<T> copy();

    public ObjectBuffer self() {
        return this;
    }

    /**
     * The array is copied, so the two buffers do not share storage, though the elements themselves
     * are shared.
     */
    public ObjectBuffer(ObjectBuffer<T> other) {
        data = Arrays.copyOf((Object[]) other.data, ((Object[]) other.data).length);
        size = other.size;
    }
}
