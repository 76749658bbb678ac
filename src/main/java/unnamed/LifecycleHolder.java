package unnamed;

import android.os.Bundle;

/**
 * The lifecycle step a Play-services lifecycle fragment has reached (0 none, 1 created, 2 started,
 * 3 resumed, 4 stopped, 5 destroyed) and the state it was created with; a callback added later
 * replays the steps up to state (ActionTask 7).
 */
public class LifecycleHolder {
    public int state;
    public Bundle savedState;
}
