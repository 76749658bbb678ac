/*
 * Runnable that starts a pending operation on a ConnectionManager and then processes it with the
 * stored attempt, timeout and force values.
 */
package unnamed;

public final class ScheduledRunnable implements Runnable {

  public final int kind;
  public final ConnectionManager connectionManager;
  public final PendingOperation operation;
  public final int attempt;
  public final long timeout;
  public final boolean force;

  public ScheduledRunnable(
      ConnectionManager connectionManager,
      PendingOperation operation,
      int attempt,
      long timeout,
      boolean cancel,
      int kind) {
    this.kind = kind;
    this.connectionManager = connectionManager;
    this.operation = operation;
    this.attempt = attempt;
    this.timeout = timeout;
    // The constructor's cancel argument is stored as force.
    this.force = cancel;
  }

  @Override
  public void run() {

    // Both branches do the same work, so kind does not change behaviour: begin always runs before
    // process, and process always receives false as its fifth argument.
    switch (kind) {
      default:
        connectionManager.begin(operation);
        ConnectionManager.process(connectionManager, operation, attempt, timeout, false, force);
        break;
      case 0:
        connectionManager.begin(operation);
        ConnectionManager.process(connectionManager, operation, attempt, timeout, false, force);
        break;
    }
  }
}
