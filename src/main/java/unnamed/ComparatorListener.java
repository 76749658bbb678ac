package unnamed;

/**
 * Answer of a yes/no confirmation (PairingListActivity, "remove all pairings").
 */
public interface ComparatorListener {
    void onDeleteConfirmed(boolean confirmed);
}
