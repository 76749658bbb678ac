package unnamed;

/**
 * The state a TextParser reads its contents in.
 */
public final class ParseContext {
}
