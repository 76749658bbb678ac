package unnamed;

/**
 * A digest state that can be duplicated and restored from a copy.
 */
public interface CopyableState {
    CopyableState copy();

    void copyIn(CopyableState other);
}
