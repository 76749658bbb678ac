/*
 * Adapts a delegate Set for use alongside a protobuf MapField; both are fixed at construction and
 * every call forwards to the delegate.
 */
package unnamed;

import com.google.protobuf.MapField;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Set view backed by a protobuf MapField. Every mutating call invokes mapField.ensureMutable() before touching
 * the delegate, while reads go straight to the delegate.
 */
public final class MapFieldSet implements Set {
    public MapFieldSet(MapField mapField, Set delegate) {
        this.mapField = mapField;
        this.delegate = delegate;
    }

    /**
     * ensureMutable runs before the delegate is touched, so if it throws the delegate stays
     * unchanged; every mutator keeps this order.
     */
    public final boolean add(Object element) {
        this.mapField.ensureMutable();
        return this.delegate.add(element);
    }

    public final boolean addAll(Collection collection) {
        this.mapField.ensureMutable();
        return this.delegate.addAll(collection);
    }

    public final void clear() {
        this.mapField.ensureMutable();
        this.delegate.clear();
    }

    public final boolean contains(Object element) {
        return this.delegate.contains(element);
    }

    public final boolean containsAll(Collection collection) {
        return this.delegate.containsAll(collection);
    }

    /**
     * equals and hashCode come from the delegate, so this view equals any set the delegate equals
     * and hashes the same as the delegate.
     */
    public final boolean equals(Object other) {
        return this.delegate.equals(other);
    }

    public final int hashCode() {
        return this.delegate.hashCode();
    }

    public final boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    /**
     * The only read that wraps its result: the delegate's iterator is handed to MapFieldIterator
     * together with mapField.
     */
    public final Iterator iterator() {
        return new MapFieldIterator(this.mapField, this.delegate.iterator());
    }

    public final boolean remove(Object element) {
        this.mapField.ensureMutable();
        return this.delegate.remove(element);
    }

    public final boolean removeAll(Collection collection) {
        this.mapField.ensureMutable();
        return this.delegate.removeAll(collection);
    }

    public final boolean retainAll(Collection collection) {
        this.mapField.ensureMutable();
        return this.delegate.retainAll(collection);
    }

    public final int size() {
        return this.delegate.size();
    }

    /**
     * Both toArray forms are produced by the delegate with no ensureMutable call.
     */
    public final Object[] toArray() {
        return this.delegate.toArray();
    }

    public final String toString() {
        return this.delegate.toString();
    }

    public final Object[] toArray(Object[] array) {
        return this.delegate.toArray(array);
    }

    public final MapField mapField;

    public final Set delegate;
}
