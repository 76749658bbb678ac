package unnamed;

/**
 * Owner of a job that OwnerRunnable runs on whichever thread runs it.
 */
public interface TaskOwner {
    void runTask();
}
