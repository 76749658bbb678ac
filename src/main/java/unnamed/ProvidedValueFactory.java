package unnamed;

/** The flag group ProvidedValueSupplier holds; it has no flags of its own. */
public final class ProvidedValueFactory implements ProvidedValue {
}
