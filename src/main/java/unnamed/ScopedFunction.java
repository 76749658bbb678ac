/*
 * A script function value that keeps its parameter names, a list of body expressions and the scope
 * it was defined in. Each call runs in a new child of that defining scope, with arguments
 * evaluated in the caller's scope, and the body stops at the first expression that yields a
 * ScriptResult.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ScopedFunction extends ScoreProvider
{
    public final ArrayList names;
    public final ArrayList conditions;
    public final ScoreContext parentScope;

    public ScopedFunction(String name, ArrayList nameValues, List conditionList, ScoreContext parent)
    {
        super(name);
        this.names = new ArrayList();
        this.parentScope = parent;
        if (!nameValues.isEmpty())
        {
            final Iterator itr = nameValues.iterator();
            while (itr.hasNext())
            {
                final ScriptValue value = (ScriptValue) itr.next();
                this.names.add(value.toText());
            }
        }

        conditions = new ArrayList(conditionList);
    }

    @Override
    public final ScriptValue invoke(final ScoreContext scope, final List args)
    {
        // The new scope descends from the defining scope, not the calling one, so the body sees
        // the definition's variables.
        final ScoreContext newScope =  parentScope.createChild();

        for (int i = 0; i < names.size(); i++)
        {
            final int numArgs = args.size();
            final String name = (String) names.get(i);
            // Missing arguments are bound to NULL and extra arguments are ignored; for parameters
            // (a, b) and one argument, b is NULL.
            if (i < numArgs)
            {
                final ScriptValue arg = (ScriptValue) args.get(i);
                final ScriptValue argValue = scope.evaluate(arg);
                newScope.define(name, argValue);
            }
            else
                newScope.define(name, ScriptValue.NULL);
        }

        for (final Object condition : conditions)
        {
            final ScriptValue cond = (ScriptValue) condition;
            ScriptValue condValue = newScope.evaluate(cond);
            // A ScriptSignal result causes the same expression to be evaluated once more, and only
            // that second value is checked.
            if (condValue instanceof ScriptSignal)
            {
                condValue = newScope.evaluate(cond);
            }

            if (condValue instanceof ScriptResult)
            {
                return ((ScriptResult) condValue).value;
            }
        }

        return ScriptValue.NULL;
    }

    @Override
    public final ScriptValue copy()
    {
        return new ScopedFunction(this);
    }

    public ScopedFunction(ScopedFunction other)
    {
        super(other.name);
        // Only the element references are copied; the defining scope is shared.
        names = new ArrayList(other.names.size());
        names.addAll(other.names);
        conditions = new ArrayList(other.conditions.size());
        conditions.addAll(other.conditions);
        parentScope = other.parentScope;
    }
}
