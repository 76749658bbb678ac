package unnamed;

/**
 * A compiled regular expression (island copy of Guava's CommonPattern); PatternWrapper adapts
 * java.util.regex.Pattern to it.
 */
public abstract class CompiledPattern {
}
