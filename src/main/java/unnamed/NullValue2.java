package unnamed;

public abstract class NullValue2 extends ByteValue {
    /**
     * Every instance hashes to -1 and equals any other NullValue2, which keeps hashCode consistent
     * with valueEquals.
     */
    @Override
    public final int hashCode() {
        return -1;
    }

    @Override
    public final String toString() {
        return "NULL";
    }

    @Override
    public final boolean valueEquals(ByteValue other) {
        return (other instanceof NullValue2);
    }
}
