/*
 * Wraps a Java string as a script value: it converts to a number, boolean or text, iterates by
 * character, answers only toString when invoked, and compares by its text so equal strings match
 * as map keys.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A string value of the script interpreter.
 */
public final class JsString implements ScriptValue {
    public final String value;

    public JsString(String value) {
        this.value = value;
    }

    /** The number the text spells, NaN when it is none; the empty text gives 0. */
    @Override
    public final Double toNumber() {
        // Surrounding blanks are ignored, so " 7 " gives 7.0, while "7x" fails to parse and gives
        // NaN.
        String text = value.trim();
        if (text.isEmpty()) {
            return 0.0;
        }
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public final ScriptValue toPrimitive() {
        return this;
    }

    @Override
    public final String toText() {
        return value;
    }

    /** Iterates over the characters, each as a one-character string. */
    @Override
    public final Iterator iterate() {
        ArrayList<ScriptValue> chars = new ArrayList<>();
        for (int i = 0; i < value.length(); i++) {
            // Steps through UTF-16 units, so a character outside the basic plane yields two
            // one-unit strings.
            chars.add(new JsString(String.valueOf(value.charAt(i))));
        }
        return chars.iterator();
    }

    @Override
    public final Boolean toBoolean() {
        // Only the empty text is false; a lone blank " " is true.
        return !value.isEmpty();
    }

    @Override
    public final ScriptValue invoke(String name, ScoreContext scope, ArrayList args) {
        if ("toString".equals(name)) {
            return this;
        }
        // Any other method name fails, and the message quotes the text.
        throw new IllegalArgumentException(String.format("\"%s\".%s is not a function.", value, name));
    }

    @Override
    public final boolean equals(Object o) {
        // Matches by text, in step with hashCode below.
        return this == o || (o instanceof JsString && value.equals(((JsString) o).value));
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return value;
    }
}
