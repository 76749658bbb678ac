package unnamed;

/**
 * One element of a pattern held by an AlertBuilderHolder.
 */
public interface PatternElement {
}
