package unnamed;

import java.util.HashMap;

/**
 * A scope of the script interpreter: the names defined in it, and the scope it was made in.
 * Functions run in a child of their defining scope, so their parameters do not leak out.
 */
public final class ScoreContext {
    public final ScoreContext parent;
    public final HashMap<String, ScriptValue> names = new HashMap<>();

    public ScoreContext(ScoreContext parent) {
        this.parent = parent;
    }

    public final ScoreContext createChild() {
        return new ScoreContext(this);
    }

    /** Binds name in this scope, hiding any binding of an enclosing scope. */
    public final void define(String name, ScriptValue value) {
        names.put(name, value);
    }

    /**
     * The value of an expression in this scope. The values the interpreter holds (strings,
     * booleans, objects, null, functions and control-flow markers) are already evaluated, so each
     * stands for itself.
     */
    public final ScriptValue evaluate(ScriptValue expression) {
        return expression;
    }
}
