/*
 * Models a script object as a HashMap from property name to ScriptValue. Reads and writes go
 * through the EntryStore methods. Conversions follow script rules: text is "[object Object]",
 * number is NaN and boolean is true. Member calls other than toString are handed to
 * ByteToNatCodec.invokeMember. Equality and hash code depend only on the map contents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Objet JavaScript : table de propriétés.
 */
public class JsObject implements ScriptValue, EntryStore {
    public final HashMap map = new HashMap();

    /**
     * {@inheritDoc}
     */
    @Override
    public final ScriptValue toPrimitive() {
        // Values that are EntryStore containers are shared by reference, and every other value is
        // replaced by its own toPrimitive result. The copy is therefore new only at the top level.
        JsObject copy = new JsObject();
        for (Map.Entry<String, ScriptValue> entry : (Set<Map.Entry<String, ScriptValue>>) map.entrySet()) {
            if (entry.getValue() instanceof EntryStore) {
                copy.map.put(entry.getKey(), entry.getValue());
            } else {
                copy.map.put(entry.getKey(), entry.getValue().toPrimitive());
            }
        }
        return copy;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ScriptValue invoke(String memberName, ScoreContext callback, ArrayList evaluatedArgs) {
        // Only toString is answered here, and it uses the brace listing below rather than toText's
        // fixed string.
        if ("toString".equals(memberName)) {
            return new JsString(toString());
        }
        return ByteToNatCodec.invokeMember(this, new JsString(memberName), callback, evaluatedArgs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String toText() {
        return "[object Object]";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Double toNumber() {
        return Double.NaN;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Boolean toBoolean() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean hasEntry(String key) {
        return map.containsKey(key);
    }

    /**
     * {@inheritDoc}
     */
    public final ScriptValue getEntry(String key) {
        // A missing key yields ScriptValue.NULL rather than a Java null.
        return map.containsKey(key) ? (ScriptValue) map.get(key) : ScriptValue.NULL;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Iterator iterate() {
        return new JsIterator(map.keySet().iterator());
    }

    public final void putEntry(String key, ScriptValue value) {
        // A null value deletes the key, so hasEntry reports false afterwards.
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("{");
        if (!this.map.isEmpty()) {
            for (String next : (Set<String>) this.map.keySet()) {
                sb.append(String.format("%s: %s,", next, this.map.get(next)));
            }
            // Every entry ends with a comma, so the last comma is removed. Keys a and b with
            // values 1 and 2 give {a: 1,b: 2}, in HashMap iteration order. An empty map skips this
            // step and gives {}.
            sb.deleteCharAt(sb.lastIndexOf(","));
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof JsObject)) {
            return false;
        }

        JsObject other = (JsObject) o;
        return this.map.equals(other.map);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int hashCode() {
        return map.hashCode();
    }
}
