package unnamed;

/** Base of option holders: a value and its flag bits, both fixed at construction. */
public abstract class BaseHolder {
    public final Object value;
    public final int flags;

    protected BaseHolder(Object value, int flags) {
        this.value = value;
        this.flags = flags;
    }
}
