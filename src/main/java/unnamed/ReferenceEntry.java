package unnamed;

/**
 * A segment of a reference map: the part of the map a group of hashes falls in.
 */
public abstract class ReferenceEntry {
    public final BackingMap map;

    public ReferenceEntry(BackingMap map) {
        this.map = map;
    }
}
