/*
 * Turns a ScriptValue into a value of type R through its single convert method.
 */
package unnamed;

public interface Converter<R> {
    R convert(ScriptValue value);
}
