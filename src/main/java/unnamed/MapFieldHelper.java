/*
 * Implements MapFieldOperations for protobuf map fields by casting each Object argument to
 * MapField or MapEntry. Merging goes through the field's own mergeFrom, copying the destination
 * first when needed, and map access reads the field's map.
 */
package unnamed;

import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;

import java.util.Iterator;
import java.util.Map;

public class MapFieldHelper implements MapFieldOperations {
    public MapFieldHelper() {
    }

    @Override
    public final Object mergeFrom(Object mapField, Object mapField2) {
        MapField mapField3 = (MapField) mapField;
        MapField mapField4 = (MapField) mapField2;
        // A frozen destination is replaced by a copy before the merge, so the result may be a
        // different object from the first argument and callers must keep the returned field.
        if (!mapField3.isMutable()) {
            mapField3 = mapField3.copy();
        }
        mapField3.mergeFrom(mapField4);
        return mapField3;
    }

    @Override
    public final Object newMapField(Object o) {
        MapEntry mapEntry = (MapEntry) o;
        return MapField.newMapField(mapEntry);
    }

    @Override
    public final void validateEntry(int n, Object o, Object o2) {
        // A null field returns without any check.
        if (o != null) {
            Map map = ((MapField) o).getMap();
            MapEntry mapEntry = (MapEntry) o2;
            if (!map.isEmpty()) {
                Iterator iterator = map.entrySet().iterator();
                if (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    mapEntry.getClass();
                    entry.getKey();
                    entry.getValue();
                    throw null;
                }
            }
        }
    }

    @Override
    public final boolean isMutable(Object o) {
        // Reports the negation of the field's own isMutable.
        return !((MapField) o).isMutable();
    }

    @Override
    public final Object makeMutable(Object o) {
        MapField mapField = (MapField) o;
        // Freezing the field makes isMutable above return true for it.
        mapField.makeImmutable();
        return mapField;
    }

    /**
     * Calling getClass makes a null entry fail with NullPointerException; nothing else is checked.
     */
    @Override
    public final void verifyEntry(Object o) {
        ((MapEntry) o).getClass();
    }

    @Override
    public final Map getMap(Object o) {
        return ((MapField) o).getMap();
    }
}
