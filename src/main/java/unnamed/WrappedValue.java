package unnamed;

/**
 * An encoded value built around another value, source. reduce and derive give its DER and
 * definite-length forms; by default the value is already in both.
 */
public abstract class WrappedValue extends ByteValue implements ByteValueSource {
    public final ByteValueSource source;

    public WrappedValue(ByteValueSource source) {
        this.source = source;
    }

    public ByteValue reduce() {
        return this;
    }

    @Override
    public ByteValue derive() {
        return this;
    }
}
