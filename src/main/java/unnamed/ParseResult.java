package unnamed;

/**
 * What a TextParser made of its contents.
 */
public final class ParseResult {
}
