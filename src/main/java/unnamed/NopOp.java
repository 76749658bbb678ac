package unnamed;

/**
 * The no-operation channel: named "NOP", it takes no events.
 */
public final class NopOp extends OpFunction implements Channel {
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
    public final boolean isReady() {
        return false;
    }

    @Override
    public final boolean isDone() {
        return false;
    }
}
