/*
 * Static helpers that cast their arguments to FieldMap. requireEmpty checks that its second
 * argument is not null and throws when the map holds any entry. mergeMaps returns the first map
 * unchanged when the second is empty.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapHelper {

    public static final void requireEmpty(Object object, Object ignord) {
        FieldMap map = (FieldMap)object;
        ByteToNatCodec.checkNotNull(ignord);

        if (!map.isEmpty()) {
            Iterator iterator = ((Iterable)map.entrySet()).iterator();
            if (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                entry.getKey();
                entry.getValue();
                throw null;
            }

        }
    }

    public static final FieldMap mergeMaps(Object object, Object value) {
        FieldMap map = (FieldMap)object;
        FieldMap mapValue = (FieldMap)value;
        if (!mapValue.isEmpty()) {
            // A map that is not mutable is replaced by the result of mutableCopy before putAll, so
            // entries are added to that copy rather than to the map passed in.
            FieldMap newMap = map.mutable ? map : map.mutableCopy();
            newMap.ensureMutable();
            if (!mapValue.isEmpty()) {
                newMap.putAll(mapValue);
            }

            return newMap;
        } else {
            return map;
        }
    }

}
