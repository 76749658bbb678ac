/*
 * Turns a character sequence into a ParseResult, given a parse context.
 */
package unnamed;

public interface TextParser {
  ParseResult parse(ParseContext context, CharSequence contents);
}
