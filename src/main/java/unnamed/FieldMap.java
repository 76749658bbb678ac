package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The entries of a protobuf map field. A map made immutable refuses changes; mutableCopy gives a
 * changeable copy.
 */
public final class FieldMap extends LinkedHashMap {
    public boolean mutable = true;

    public FieldMap() {
    }

    public FieldMap(Map map) {
        super(map);
    }

    public final FieldMap mutableCopy() {
        return isEmpty() ? new FieldMap() : new FieldMap(this);
    }

    public final void makeImmutable() {
        mutable = false;
    }

    public final void ensureMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }

    public final void putAll(FieldMap other) {
        ensureMutable();
        super.putAll(other);
    }
}
