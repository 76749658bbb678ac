/*
 * Stores longs in an array whose first size slots hold the values, and exposes them boxed through
 * the list interface. Each change calls ensureMutable first and bumps modCount.
 */
package unnamed;

import java.util.Arrays;

/**
 * Growable list of longs backed by a long array; size counts the used slots.
 */
public final class LongProtoList extends AbstractMutableList {
    /**
     * EMPTY is a shared, frozen list. Any attempt to change it fails in ensureMutable.
     */
    public static final LongProtoList EMPTY;
    public long[] array;
    public int size;

    static {
        LongProtoList emptyList = new LongProtoList(new long[0], 0);
        EMPTY = emptyList;
        emptyList.isMutable = false;
    }

    public LongProtoList(long[] array, int size) {
        this.array = array;
        this.size = size;
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + this.size);
        }
    }

    /**
     * The copy keeps size and gets exactly capacity slots. A capacity below size is rejected
     * because it would cut off elements.
     */
    @Override
    public final IndexedList subListFrom(int capacity) {
        if (capacity < this.size) {
            throw new IllegalArgumentException();
        }
        return new LongProtoList(Arrays.copyOf(this.array, capacity), this.size);
    }

    @Override
    public final Object get(int index) {
        checkIndex(index);
        return this.array[index];
    }

    @Override
    public final Object set(int index, Object element) {
        ensureMutable();
        checkIndex(index);
        long previous = this.array[index];
        this.array[index] = (Long) element;
        return previous;
    }

    @Override
    public final void add(int index, Object element) {
        ensureMutable();
        if (index < 0 || index > this.size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + this.size);
        }
        long value = (Long) element;
        if (this.size == this.array.length) {
            // The array grows by half plus one. A full array of 4 grows to 7, and an empty array
            // of 0 grows to 1, so the array always gets at least one free slot.
            this.array = Arrays.copyOf(this.array, this.size * 3 / 2 + 1);
        }
        // The elements from index onward move right by one. When adding at the end (index equal to
        // size), nothing is copied.
        System.arraycopy(this.array, index, this.array, index + 1, this.size - index);
        this.array[index] = value;
        this.size++;
        this.modCount++;
    }

    @Override
    public final Object remove(int index) {
        ensureMutable();
        checkIndex(index);
        long removed = this.array[index];
        // The tail shifts left only when the removed element is not the last one. The stale slot
        // past size is left as it is.
        if (index < this.size - 1) {
            System.arraycopy(this.array, index + 1, this.array, index, this.size - index - 1);
        }
        this.size--;
        this.modCount++;
        return removed;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
