package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The value a function body statement returns with (a return statement's result); it ends the
 * call. As a value it behaves as the value it carries.
 */
public final class ScriptResult implements ScriptValue {
    public final ScriptValue value;

    public ScriptResult(ScriptValue value) {
        this.value = value;
    }

    @Override
    public final Double toNumber() {
        return value.toNumber();
    }

    @Override
    public final ScriptValue toPrimitive() {
        return value.toPrimitive();
    }

    @Override
    public final String toText() {
        return value.toText();
    }

    @Override
    public final Iterator iterate() {
        return value.iterate();
    }

    @Override
    public final Boolean toBoolean() {
        return value.toBoolean();
    }

    @Override
    public final ScriptValue invoke(final String anObject, final ScoreContext scoreContext, final ArrayList list) {
        return value.invoke(anObject, scoreContext, list);
    }
}
