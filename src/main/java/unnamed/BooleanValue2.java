/*
 * Wraps a boolean as a script value that converts to a number, text, boolean or primitive, and
 * answers only the toString method call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class BooleanValue2 implements ScriptValue {
    public final boolean value;

    public BooleanValue2(final Boolean b) {
        // A null Boolean is stored as false, so the wrapped value is never null.
        boolean value = false;
        if (b != null) {
            value = b;
        }
        this.value = value;
    }

    @Override
    public final Double toNumber() {
        // true yields 1.0 and false yields 0.0.
        double n = 0.0;
        if (true == this.value) {
            n = 0.0 + 1.0;
        }
        return n;
    }

    @Override
    public final ScriptValue toPrimitive() {
        // Returns a new wrapper holding the same value rather than this instance; equals still
        // treats the two as equal.
        return new BooleanValue2(this.value);
    }

    @Override
    public final String toText() {
        return Boolean.toString(this.value);
    }

    @Override
    public final boolean equals(final Object o) {
        // Equality depends only on the boolean, which matches hashCode hashing that same boolean.
        return this == o || (o instanceof BooleanValue2 && this.value == ((BooleanValue2) o).value);
    }

    @Override
    public final int hashCode() {
        return Boolean.valueOf(this.value).hashCode();
    }

    @Override
    public final Iterator iterate() {
        // A boolean has nothing to iterate, so callers get null back and must handle it.
        return null;
    }

    @Override
    public final Boolean toBoolean() {
        return this.value;
    }

    @Override
    public final ScriptValue invoke(final String anObject, final ScoreContext scoreContext, final ArrayList list) {
        // The context and argument list are ignored. Any name other than toString throws; for
        // example, calling foo on true gives "true.foo is not a function."
        if ("toString".equals(anObject)) {
            return new JsString(Boolean.toString(this.value));
        }
        throw new IllegalArgumentException(String.format("%s.%s is not a function.", Boolean.toString(this.value), anObject));
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
