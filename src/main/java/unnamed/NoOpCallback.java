package unnamed;

/**
 * Ignores every event. Use it where an EventCallback is required but nothing should happen.
 */
public final class NoOpCallback implements EventCallback {
    @Override
    public final void onEvent(CallbackEvent event) {
    }
}
