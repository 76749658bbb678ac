package unnamed;

/**
 * Shared callback state: the receiver the current factory set up.
 */
public final class CallbackRegistry {
    public static DispatchingCallbacks receiver;

    private CallbackRegistry() {
    }

    /**
     * Called from the static initialisation of CallbackReference; loading this class is all it
     * needs, so the receiver slot exists before any callback is registered.
     */
    public static void init() {
    }
}
