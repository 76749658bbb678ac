package unnamed;

/**
 * A no-operation instruction, neither a jump nor a branch, so it never changes control flow.
 */
public final class NopOp extends OpFunction {
    public static final NopOp INSTANCE = new NopOp();

    public NopOp() {
        super(1);
    }

    /**
     * Does nothing to its argument and returns it.
     */
    @Override
    public final Object apply(Object instance) {
        return instance;
    }

    @Override
    public final String getName() {
        return "NOP";
    }

    @Override
    public final boolean isJump() {
        return false;
    }

    @Override
    public final boolean isBranch() {
        return false;
    }
}
