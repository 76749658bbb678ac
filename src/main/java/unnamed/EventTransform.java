package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * An event as the event rules see it: name, time and parameters. Two transforms are equal when all
 * three are, which tells whether a rule changed the event.
 */
public final class EventTransform {
    public final String name;
    public final long timestamp;
    public final Map<String, Object> params;

    public EventTransform(String name, long timestamp, HashMap params) {
        this.name = name;
        this.timestamp = timestamp;
        this.params = params == null ? new HashMap<>() : new HashMap<String, Object>(params);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EventTransform)) return false;
        EventTransform that = (EventTransform) other;
        return timestamp == that.timestamp && Objects.equals(name, that.name) && params.equals(that.params);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(name, timestamp, params);
    }
}
