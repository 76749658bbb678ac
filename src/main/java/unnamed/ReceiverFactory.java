package unnamed;

/**
 * Installs a new DispatchingCallbacks built on this and 1 as CallbackRegistry's receiver.
 */
public final class ReceiverFactory extends DispatchingCallbacks {
    @Override
    public final void setupCallbacks() {
        CallbackRegistry.receiver = new DispatchingCallbacks(this, 1);
    }
}
