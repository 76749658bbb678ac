package unnamed;

/**
 * The definite-length form of a wrapped value: it wraps the definite-length form of the source,
 * and is its own DER and definite-length form.
 */
public final class DerivedByteValue extends WrappedValue {
    public DerivedByteValue(ByteValueSource source) {
        super(source);
    }
}
