package unnamed;

import com.google.firebase.events.Event;

/**
 * Ignores every event. Use it where a Callback3 is required but nothing should happen.
 */
public final class NoOpCallback implements Callback3 {
    @Override
    public final void onEvent(Event event) {
    }
}
