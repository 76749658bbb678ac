package unnamed;

/**
 * Merges and freezes the repeated field stored at a field offset of a message.
 */
public abstract class ListCopier {
    public abstract void copyList(long location, Object target, Object source);

    public abstract void clearListFlag(long location, Object message);
}
