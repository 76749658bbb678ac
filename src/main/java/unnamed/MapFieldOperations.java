package unnamed;

import java.util.Map;

/**
 * Operations the schema runtime needs on a map field object.
 */
public interface MapFieldOperations {
    Object mergeFrom(Object mapField, Object mapField2);

    Object newMapField(Object o);

    void validateEntry(int n, Object o, Object o2);

    boolean isMutable(Object o);

    Object makeMutable(Object o);

    void verifyEntry(Object o);

    Map getMap(Object o);
}
