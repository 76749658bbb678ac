package unnamed;

/**
 * How a reference map makes its segments and entries, and how strongly it holds their values.
 */
public interface ReferenceStrategy {
    ReferenceEntry newEntry(BackingMap map, int type);

    void setValue(ReferenceEntry entry, EntryLink link, Object value);

    ReferenceStrength strength();

    EntryLink newLink(ReferenceEntry entry, Object key, int hash, EntryLink next);

    EntryLink copyEntry(ReferenceEntry entry, EntryLink original, EntryLink next);
}
