package unnamed;

/**
 * Work waiting for the emoji data: TextFormatter runs it once the data has loaded.
 */
public abstract class ScheduledTask {
    public abstract void reapplyFilter();
}
