/*
 * Logger factory that returns the same NopOp instance for every name. Its mode field switches
 * clone, equals, hashCode and toString. In mode 6, the no-argument default, they behave like a
 * null value. In any other mode they use the Object defaults.
 */
package unnamed;

/**
 * This implementation represents a <code>ILoggerFactory</code> which returns
 * the no-op logger instance.
 */
public final class NullLoggerFactory implements ILoggerFactory {
    public int mode;

    public NullLoggerFactory(int mode) {
        this.mode = mode;
    }

    public NullLoggerFactory() {
        this(6);
    }

    @Override
    public final Channel getLogger(String name) {
        return NopOp.INSTANCE;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Mode 6 hands back this same instance instead of a copy.
        switch (this.mode) {
            case 6:
                return this;
            default:
                return super.clone();
        }
    }

    @Override
    public final boolean equals(Object that) {
        switch (this.mode) {
            case 6:
                // In mode 6 the factory equals only null and itself. Another mode-6 factory is
                // still unequal.
                return (that == null) || (that == this);
            default:
                return super.equals(that);
        }
    }

    @Override
    public final int hashCode() {
        switch (this.mode) {
            case 6:
                return 0;
            default:
                return super.hashCode();
        }
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 6:
                return "null";
            default:
                return super.toString();
        }
    }
}
