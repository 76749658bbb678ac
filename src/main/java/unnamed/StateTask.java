package unnamed;

/**
 * Work to run on the manager's handler thread, only while the manager is still in the state the
 * task was made for.
 */
public abstract class StateTask {
    public final ConnectionState expectedState;

    public StateTask(ConnectionState expectedState) {
        this.expectedState = expectedState;
    }

    public abstract void run();

    public final void execute(ConnectionManager2 manager) {
        manager.lock.lock();
        try {
            if (manager.state == expectedState) {
                run();
            }
        } finally {
            manager.lock.unlock();
        }
    }
}
