package unnamed;

/** Type of the flag group TypedSupplier hands out. */
public interface Payload {
}
