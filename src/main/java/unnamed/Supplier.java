package unnamed;

/** Supplies the current value of one measurement flag. */
public interface Supplier {
    Object get();
}
