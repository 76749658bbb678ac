/*
 * Wraps a supplier so the delegate runs at most once and later get calls return the cached result,
 * using double-checked locking on the volatile initialized flag.
 */
package unnamed;

import java.io.Serializable;

public final class MemoizingSupplier implements Serializable, ValueSupplier2 {
    public final ValueSupplier2 delegate;
    /**
     * Both cache fields are transient, so a deserialized copy starts uninitialized and calls the
     * delegate again.
     */
    public volatile transient boolean initialized;
    public transient Object value;

    public MemoizingSupplier(ValueSupplier2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    Object t = this.delegate.get();
                    // value is written before the volatile flag, so a thread that reads
                    // initialized as true also sees the value.
                    this.value = t;
                    this.initialized = true;
                    return t;
                }
            }
        }

        return this.value;
    }

    @Override
    public final String toString() {
        Object description;
        if (this.initialized) {
            String delegateString = String.valueOf(this.value);
            description = WindowUtils.appendAll(
                    new StringBuilder(delegateString.length() + 25),
                    "<supplier that returned ", delegateString, ">");
        } else {
            description = this.delegate;
        }

        String v = String.valueOf(description);
        return WindowUtils.appendAll(new StringBuilder(v.length() + 19), "Suppliers.memoize(", v, ")");
    }
}
