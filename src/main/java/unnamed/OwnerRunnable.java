/*
 * Adapts a TaskOwner to Runnable, with run() delegating to its runTask().
 */
package unnamed;

public final class OwnerRunnable implements Runnable {

    public final TaskOwner owner;

    public OwnerRunnable(final TaskOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.runTask();
    }
}
