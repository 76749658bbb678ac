package unnamed;

/**
 * A number description: the regular expression the numbers it describes match.
 */
public final class PatternDesc {
    public final String pattern;

    public PatternDesc(String pattern) {
        this.pattern = pattern;
    }
}
