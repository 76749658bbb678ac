package unnamed;

/**
 * Values kept by long key in key order. A removed value is first marked DELETED (and garbage
 * set); gc() then compacts the arrays so size and valueAt cover live entries only.
 */
public final class IndexedStore {
    public static final Object DELETED = new Object();

    public boolean garbage;
    public long[] keys = new long[10];
    public Object[] values = new Object[10];
    public int size;

    public final void gc() {
        int n = this.size;
        int live = 0;
        long[] keys = this.keys;
        Object[] values = this.values;
        for (int i = 0; i < n; i++) {
            Object value = values[i];
            if (value != DELETED) {
                if (i != live) {
                    keys[live] = keys[i];
                    values[live] = value;
                    values[i] = null;
                }
                live++;
            }
        }
        this.garbage = false;
        this.size = live;
    }

    public final Object valueAt(int index) {
        if (this.garbage) {
            gc();
        }
        return this.values[index];
    }

    public final void clear() {
        int n = this.size;
        Object[] values = this.values;
        for (int i = 0; i < n; i++) {
            values[i] = null;
        }
        this.size = 0;
        this.garbage = false;
    }
}
