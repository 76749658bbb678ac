package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A control-flow marker of the script interpreter (continue, break, return): what a statement
 * yields to make its loop or function stop. It is not a value a script can compute with.
 */
public final class ControlFlowValue implements ScriptValue {
    public final String name;

    public ControlFlowValue(String name) {
        this.name = name;
    }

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
        return name;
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
    public final ScriptValue invoke(String member, ScoreContext scope, ArrayList args) {
        throw new IllegalStateException(String.format("%s has no function %s", name, member));
    }

    @Override
    public final String toString() {
        return name;
    }
}
