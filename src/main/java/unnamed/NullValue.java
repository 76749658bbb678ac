/*
 * Script null: it converts to 0.0, false and the text "null", is equal to every other NullValue,
 * and rejects every method call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class NullValue implements ScriptValue {

    @Override
    public final Double toNumber() {
        return 0.0;
    }

    @Override
    public final ScriptValue toPrimitive() {
        // null is already a primitive, so this instance is returned.
        return this;
    }

    @Override
    public final String toText() {
        return "null";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        return (o instanceof NullValue);

    }

    @Override
    public final int hashCode() {
        // All instances are equal, so they share one constant hash.
        return 1;
    }

    @Override
    public final Iterator iterate() {
        // null has nothing to iterate, so callers get null back.
        return null;
    }

    @Override
    public final Boolean toBoolean() {
        boolean value = false;
        return value;
    }

    @Override
    public final ScriptValue invoke(final String anObject, final ScoreContext scoreContext, final ArrayList list) {
        // For example, invoking foo throws IllegalStateException with "null has no function foo",
        // whatever the arguments.
        throw new IllegalStateException(String.format("null has no function %s", anObject));
    }
}
