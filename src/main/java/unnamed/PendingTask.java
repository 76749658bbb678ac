package unnamed;

/**
 * A task handed to an executor that is run later; execute gets the attempt number.
 */
public interface PendingTask {
    void execute(int attempt);
}
