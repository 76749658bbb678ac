package unnamed;

/**
 * An entry of a segment of a reference map; entries of one bucket are chained.
 */
public interface EntryLink {
}
