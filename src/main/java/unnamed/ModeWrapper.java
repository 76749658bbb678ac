/*
 * Wraps a byte value source. In mode 1, reduce and derive return this wrapper itself. In other
 * modes, reduce defers to the parent class and derive wraps the source's derived value in a new
 * DerivedByteValue.
 */
package unnamed;

public final class ModeWrapper extends WrappedValue {
    public final int mode;

    public ModeWrapper(ByteValueSource wrapped, int mode) {
        super(wrapped);
        this.mode = mode;
    }

    @Override
    public final ByteValue reduce() {
        switch (this.mode) {
            case 1:
                return this;
            default:
                return super.reduce();
        }
    }

    @Override
    public final ByteValue derive() {
        switch (this.mode) {
            case 1:
                return this;
            default:
                // The derived result must be a ByteValueSource, or the cast throws
                // ClassCastException.
                return new DerivedByteValue((ByteValueSource) source.derive());
        }
    }
}
