/*
 * Fixed-size read-only List of two leading values then the elements of rest, held by reference.
 */
package unnamed;

import java.util.AbstractList;

public final class ArgumentList extends AbstractList {
    public final Object second;
    public final Object first;
    public final Object[] rest;

    public ArgumentList(String str, String str2, Object[] objArr) {
        this.rest = objArr;
        this.first = str;
        this.second = str2;
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object get(int i) {
        if (i == 0) {
            return this.first;
        }
        // From index 2, get(i) reads rest[i - 2], so get(4) returns rest[2].
        return i != 1 ? this.rest[i - 2] : this.second;
    }

    @Override // java.util.AbstractCollection
    public final int size() {
        return this.rest.length + 2;
    }
}
