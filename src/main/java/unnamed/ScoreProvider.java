package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A named function value of the script interpreter. Calling it (invoke) evaluates it in a scope
 * with argument expressions; as a plain value it is truthy, not a number, and has no methods.
 */
public abstract class ScoreProvider implements ScriptValue {
    public final String name;

    public ScoreProvider(String name) {
        this.name = name;
    }

    /**
     * Calls the function with the argument expressions args, evaluated in scope.
     */
    public abstract ScriptValue invoke(ScoreContext scope, List args);

    /**
     * A copy that shares no list storage with this function.
     */
    public abstract ScriptValue copy();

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
        return "function " + name;
    }

    @Override
    public final Iterator iterate() {
        // Functions are not iterable.
        return null;
    }

    @Override
    public final Boolean toBoolean() {
        return true;
    }

    @Override
    public final ScriptValue invoke(final String anObject, final ScoreContext scoreContext, final ArrayList list) {
        throw new IllegalArgumentException(String.format("%s.%s is not a function.", name, anObject));
    }
}
