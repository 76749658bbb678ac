/*
 * Final BaseVariant subtype that adds no members of its own.
 */
package unnamed;

public final class EmptySubclass extends BaseVariant {}
