package unnamed;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

public class MapFieldHelper implements MapFieldOperations {
    public MapFieldHelper() {
    }

    @Override
    public final Object mergeFrom(Object mapField, Object mapField2) {
        MapField mapField3 = (MapField) mapField;
        MapField mapField4 = (MapField) mapField2;
        if (!mapField3.a) {
            LinkedHashMap map = MapUtil.copyOf(mapField3.e());
            new MapField(mapField3.e, map);
        }
        // b tracks which form is current: 1 means c is live, 2 means c must first be rebuilt from
        // d. Afterwards d is dropped and b set to 1.
        if (mapField3.b != 1) {
            if (mapField3.b == 2) {
                mapField3.c = mapField3.a(mapField3.d);
            }

            mapField3.d = null;
            mapField3.b = 1;
        }

        // Entries of the second field overwrite equal keys in the first; the first field is
        // returned.
        mapField3.c.putAll(MapUtil.copyOf(mapField4.e()));
        return mapField3;
    }

    @Override
    public final Object newMapField(Object o) {
        MapEntry mapEntry = (MapEntry) o;
        // New fields start with an empty map that keeps insertion order.
        return new MapField(new ReedSolomonWorker(24, mapEntry), new LinkedHashMap());
    }

    @Override
    public final void validateEntry(int n, Object o, Object o2) {
        // A null or empty field passes without effect.
        if (o != null) {
            Map map = ((MapField) o).e();
            MapEntry mapEntry = (MapEntry) o2;
            if (!map.isEmpty()) {
                Iterator iterator = map.entrySet().iterator();
                if (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Logger logger = CodedOutputStream.i;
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
        // a set means immutable, so isMutable reports its negation.
        return !((MapField) o).a;
    }

    @Override
    public final Object makeMutable(Object o) {
        MapField mapField = (MapField) o;
        // Clearing a makes isMutable return true for this field.
        mapField.a = false;
        return mapField;
    }

    @Override
    public final void verifyEntry(Object o) {
        ((MapEntry) o).getClass();
    }

    @Override
    public final Map getMap(Object o) {
        MapField mapField = (MapField) o;
        // Brings c up to date before returning it, as in mergeFrom.
        if (mapField.b != 1) {
            if (mapField.b == 2) {
                mapField.c = mapField.a(mapField.d);
            }

            mapField.d = null;
            mapField.b = 1;
        }
        return mapField.c;
    }
}
