package unnamed;

/**
 * Base of the tasks that can be put back to their starting state.
 */
public abstract class TaskBase {
    public abstract void reset();
}
