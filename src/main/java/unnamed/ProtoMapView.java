/*
 * Map over a LinkedHashMap whose changes are gated by a protobuf MapField. Equality, hashing and
 * text all come from the delegate, so a view compares equal to any map holding the same entries,
 * including another view.
 */
package unnamed;

import com.google.protobuf.MapField;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Map wrapper. Every mutator calls ensureMutable on mapField before touching delegate; reads go straight to
 * delegate. Key, entry and value views are wrapped together with the same field.
 */
public final class ProtoMapView implements Map {
   public final Map delegate;
   public final MapField mapField;

   public ProtoMapView(MapField mapField, LinkedHashMap delegate) {
      this.mapField = mapField;
      this.delegate = delegate;
   }

   public final void clear() {
      this.mapField.ensureMutable();
      this.delegate.clear();
   }

   public final boolean containsKey(Object key) {
      return this.delegate.containsKey(key);
   }

   public final boolean containsValue(Object value) {
      return this.delegate.containsValue(value);
   }

   public final Set entrySet() {
      Set entries = this.delegate.entrySet();
      MapField field = this.mapField;
      return new MapFieldSet(field, entries);
   }

   public final boolean equals(Object other) {
      return this.delegate.equals(other);
   }

   public final Object get(Object key) {
      return this.delegate.get(key);
   }

   public final int hashCode() {
      return this.delegate.hashCode();
   }

   public final boolean isEmpty() {
      return this.delegate.isEmpty();
   }

   public final Set keySet() {
      Set keys = this.delegate.keySet();
      MapField field = this.mapField;
      return new MapFieldSet(field, keys);
   }

   public final Object put(Object key, Object value) {
      this.mapField.ensureMutable();
      // getClass is called only for its NullPointerException on a null key or value. It runs after
      // the mutability check and before the delegate changes.
      key.getClass();
      value.getClass();
      return this.delegate.put(key, value);
   }

   public final void putAll(Map map) {
      this.mapField.ensureMutable();
      // Every key and value of the argument is checked for null before anything is copied, so one
      // null entry throws and leaves the delegate unchanged. The argument's get is called once per
      // key during this check.
      Iterator keys = map.keySet().iterator();

      while(keys.hasNext()) {
         Object key = keys.next();
         key.getClass();
         map.get(key).getClass();
      }

      this.delegate.putAll(map);
   }

   public final Object remove(Object key) {
      this.mapField.ensureMutable();
      return this.delegate.remove(key);
   }

   public final int size() {
      return this.delegate.size();
   }

   public final String toString() {
      return this.delegate.toString();
   }

   public final Collection values() {
      Collection values = this.delegate.values();
      MapField field = this.mapField;
      return new MapFieldCollection(field, values);
   }
}
