package unnamed;

/**
 * An int-keyed map built on two parallel arrays kept sorted by key. Only the first size slots are
 * in use. Removed values are marked with DELETED; getOrDefault treats those as absent, and insert
 * may reuse such a slot. Capacities come from the first (2^n - 12) bytes, for n from 4 to 31, that
 * fit the need, divided by 4.
 */
public final class ObjectSparseArray implements Cloneable {
    public static final Object DELETED = new Object();

    public int[] keys;
    public Object[] values;
    public int size;

    public ObjectSparseArray() {
        final int initialCapacity = 10;
        int n = 4;
        // With 10 slots needing 40 bytes: n=4 gives 4 and n=5 gives 20, both too small, while n=6
        // gives 52, so 13 slots are allocated.
        while (true) {
            if (n >= 32) {
                break;
            }
            final int candidate = (1 << n) - CHUNK_OVERHEAD;
            if (initialCapacity * POINTER_SIZE_BYTES <= candidate) {
                this.keys = new int[candidate / POINTER_SIZE_BYTES];
                this.values = new Object[candidate / POINTER_SIZE_BYTES];
                return;
            }
            n++;
        }
        this.keys = new int[initialCapacity];
        this.values = new Object[initialCapacity];
    }

    private static final int CHUNK_OVERHEAD = 12;

    private static final int POINTER_SIZE_BYTES = 4;

    public final void put(int key, Object value) {
        // Only keys greater than the current last key take the append path. Anything else goes
        // through insert so the keys stay sorted.
        if (size != 0 && key <= this.keys[size - 1]) {
            insert(key, value);
            return;
        }

        int pos = this.size;
        if (pos >= this.keys.length) {
            // Growth example: with 13 slots full, 14 slots need 56 bytes. Since 52 is too small
            // and 116 fits, capacity becomes 29. If no size up to 2^31 fits, exactly pos + 1 slots
            // are used.
            int n = (pos + 1) * POINTER_SIZE_BYTES;
            int bytes = n;
            for (int i = 4; i < 32; i++) {
                if (n <= (1 << i) - CHUNK_OVERHEAD) {
                    bytes = (1 << i) - CHUNK_OVERHEAD;
                    break;
                }
            }
            int[] otherKeys = new int[bytes / POINTER_SIZE_BYTES];
            Object[] otherValues = new Object[bytes / POINTER_SIZE_BYTES];

            System.arraycopy(this.keys, 0, otherKeys, 0, this.keys.length);
            System.arraycopy(this.values, 0, otherValues, 0, this.values.length);

            this.keys = otherKeys;
            this.values = otherValues;
        }

        this.keys[pos] = key;
        this.values[pos] = value;
        this.size = pos + 1;
    }

    /**
     * The Integer argument is the value returned when the key is missing or its slot holds
     * DELETED.
     */
    public final Object getOrDefault(int id, Integer i) {
        final int idx = CryptoUtil.binarySearch(size, id, this.keys);
        // A non-negative search result is the found index. Negative results encode an insertion
        // point.
        if (idx >= 0) {
            final Object value = this.values[idx];
            if (value != DELETED) {
                return value;
            }
        }
        return i;
    }

    public final void insert(int key, Object value) {
        int i = CryptoUtil.binarySearch(size, key, this.keys);

        if (i >= 0) {
            // An existing key is overwritten, which also revives a slot that held DELETED.
            this.values[i] = value;
        } else {
            i = ~i;
            // Reuse a deleted slot at the insertion point
            if (i < size && this.values[i] == DELETED) {
                this.keys[i] = key;
                this.values[i] = value;
                return;
            }

            if (size >= this.keys.length) {
                int bytes = (size + 1) * POINTER_SIZE_BYTES;
                for (int shift = 4; shift < 32; shift++) {
                    int candidate = (1 << shift) - CHUNK_OVERHEAD;
                    if (bytes <= candidate) {
                        bytes = candidate;
                        break;
                    }
                }
                int[] otherKeys = new int[bytes / POINTER_SIZE_BYTES];
                Object[] otherValues = new Object[bytes / POINTER_SIZE_BYTES];
                System.arraycopy(this.keys, 0, otherKeys, 0, this.keys.length);
                System.arraycopy(this.values, 0, otherValues, 0, this.values.length);
                this.keys = otherKeys;
                this.values = otherValues;
            }

            // Shifts the tail right by one slot to open index i. This is skipped when inserting at
            // the end.
            int n = size - i;
            if (n != 0) {
                System.arraycopy(this.keys, i, this.keys, i + 1, n);
                System.arraycopy(this.values, i, this.values, i + 1, size - i);
            }
            this.keys[i] = key;
            this.values[i] = value;
            ++size;
        }
    }

    @Override
    public final ObjectSparseArray clone() {
        try {
            final ObjectSparseArray result = (ObjectSparseArray) super.clone();
            // Copies both arrays so the clone's inserts don't affect this map; the stored values
            // themselves are shared.
            result.keys = this.keys.clone();
            result.values = this.values.clone();
            return result;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final String toString() {
        if (size <= 0) {
            return "{}";
        }
        // Pre-sizes the buffer at 28 characters per entry.
        int initialCapacity = size * 28;
        StringBuilder sb = new StringBuilder(initialCapacity);
        sb.append('{');
        for (int i=0; i<size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            int key = keys[i];
            sb.append(key);
            sb.append('=');
            Object value = values[i];
            // A value that is this map itself is printed as a label, so toString does not recurse
            // into itself.
            if (value != this) {
                sb.append(value);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
