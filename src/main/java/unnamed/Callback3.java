/*
 * A single-method callback that receives a Firebase event.
 */
package unnamed;

import com.google.firebase.events.Event;

public interface Callback3 {

    void onEvent(Event event);
}
