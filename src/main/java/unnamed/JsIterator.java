package unnamed;

import java.util.Iterator;

/**
 * Iterates over an object's property names, each as a string value.
 */
public final class JsIterator implements Iterator<ScriptValue> {
    public final Iterator keys;

    public JsIterator(Iterator keys) {
        this.keys = keys;
    }

    @Override
    public final boolean hasNext() {
        return keys.hasNext();
    }

    @Override
    public final ScriptValue next() {
        return new JsString((String) keys.next());
    }
}
