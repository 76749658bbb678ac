/*
 * Contract to check for, read and store ScriptValue entries by string key.
 */
package unnamed;

public interface EntryStore {
    boolean hasEntry(String key);

    ScriptValue getEntry(String key);

    void putEntry(String key, ScriptValue item);
}
