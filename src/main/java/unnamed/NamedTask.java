package unnamed;

/**
 * A task of a task queue: its name and whether it may be cancelled. runOnce runs it and returns
 * the delay in nanoseconds before it runs again, or -1 to run it no more.
 */
public abstract class NamedTask {
    public final String name;
    public final boolean cancelable;

    public NamedTask(String name, boolean cancelable) {
        this.name = name;
        this.cancelable = cancelable;
    }

    public abstract long runOnce();

    @Override
    public String toString() {
        return name;
    }
}
