package unnamed;

/**
 * A value a function body statement gives back to ask for that statement to be evaluated once
 * more.
 */
public interface ScriptSignal extends ScriptValue {
}
