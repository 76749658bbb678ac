/*
 * Holds a non-null compiled regex and shows its source text; for example, Pattern.compile("a+")
 * prints "a+".
 */
package unnamed;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class PatternWrapper extends CompiledPattern implements Serializable {
    public final Pattern pattern;

    public PatternWrapper(Pattern pattern) {
        // Fails fast on a null pattern.
        pattern.getClass();
        this.pattern = pattern;
    }

    @Override
    public final String toString() {
        return pattern.toString();
    }
}
