package unnamed;

/** Type of the flag group ProvidedValueSupplier hands out. */
public interface ProvidedValue {
}
