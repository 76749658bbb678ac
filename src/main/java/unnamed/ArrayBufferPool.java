/*
 * Pool of array buffers whose entries live in one sparse array; clear works on that array and sets
 * its count back to zero.
 */
package unnamed;

public final class ArrayBufferPool extends ArrayPoolBase {
    public static final BaseConfig SIZE_CLASS = new BaseConfig(13, 0);
    public final ObjectSparseArray buffer = new ObjectSparseArray();

    @Override
    public final void clear() {
        ObjectSparseArray sparseArray = this.buffer;
        int size = sparseArray.size;
        if (size > 0) {
            WindowUtils.recycle(sparseArray.values[0]);
            throw null;
        }
        Object[] objArr = sparseArray.values;
        for (int i = 0; i < size; i++) {
            objArr[i] = null;
        }
        // Setting size to zero marks the sparse array as empty for later use.
        sparseArray.size = 0;
    }
}
