package unnamed;

/** The flag group TypedSupplier holds; it has no flags of its own. */
public final class Parameters implements Payload {
}
