package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * What the event rules of one app did to the last event: the event as given, the event after the
 * rules, and the events the rules created besides it (logged after the event itself).
 */
public final class TransformState {
    public EventTransform original;
    public EventTransform modified;
    public final List<EventTransform> events = new ArrayList<>();
}
