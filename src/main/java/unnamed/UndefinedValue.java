package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The undefined value of the script interpreter (ScriptValue.UNDEFINED): not a number, falsy,
 * and without methods.
 */
public final class UndefinedValue implements ScriptValue {

    @Override
    public final Double toNumber() {
        return Double.NaN;
    }

    @Override
    public final ScriptValue toPrimitive() {
        return this;
    }

    @Override
    public final String toText() {
        return "undefined";
    }

    @Override
    public final boolean equals(Object o) {
        // All UndefinedValue instances are equal, and the constant hash keeps that consistent.
        return o == this || o instanceof UndefinedValue;
    }

    @Override
    public final int hashCode() {
        return 2;
    }

    @Override
    public final Iterator iterate() {
        return null;
    }

    @Override
    public final Boolean toBoolean() {
        return false;
    }

    @Override
    public final ScriptValue invoke(final String anObject, final ScoreContext scoreContext, final ArrayList list) {
        throw new IllegalStateException(String.format("undefined has no function %s", anObject));
    }
}
