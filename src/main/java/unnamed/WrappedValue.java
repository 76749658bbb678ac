package unnamed;

import java.io.IOException;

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

    // The encoding, size, equality and hash are those of the wrapped value.
    @Override
    public int computeSize(boolean withTag) {
        return ((ByteValue) source).computeSize(withTag);
    }

    @Override
    public void writeTo(StreamWriter out, boolean withTag) throws IOException {
        ((ByteValue) source).writeTo(out, withTag);
    }

    @Override
    public boolean valueEquals(ByteValue other) {
        return other instanceof WrappedValue && source.equals(((WrappedValue) other).source);
    }

    @Override
    public int hashCode() {
        return source.hashCode();
    }
}
