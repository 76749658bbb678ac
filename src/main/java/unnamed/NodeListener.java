package unnamed;

/**
 * Told of an entry about to leave a LinkedEntryMap, so an iterator can step past it.
 */
public interface NodeListener {
    void removeNode(LinkedNode node);
}
