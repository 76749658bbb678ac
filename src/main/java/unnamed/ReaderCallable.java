package unnamed;

/**
 * A task run once on its own thread; call returns when the work is over.
 */
public interface ReaderCallable {
    Object call();
}
