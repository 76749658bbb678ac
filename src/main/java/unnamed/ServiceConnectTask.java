/*
 * Runnable that hands a connected AppInstanceIdFetcher to a ServiceClient under the connection's
 * lock. Mode 0 logs at debug level as a plain service, any other mode logs at verbose level as a
 * remote service, and both then follow the same steps.
 */
package unnamed;

public final class ServiceConnectTask implements Runnable {

  public final ServiceConnectionHandler connection;
  public final AppInstanceIdFetcher serviceConnection;
  public final int mode;

  public ServiceConnectTask(ServiceConnectionHandler connection, AppInstanceIdFetcher serviceConnection, int mode) {
    this.mode = mode;
    this.connection = connection;
    this.serviceConnection = serviceConnection;
  }

  private final void handleRemoteConnected() {
    synchronized (this.connection) {
      // connecting is cleared even when the client is already connected, in which case nothing
      // else happens.
      this.connection.connecting = false;
      if (!this.connection.client.isConnected()) {
        AnalyticsLogger logger = ((AnalyticsController) this.connection.client.owner).logger;
        AnalyticsController.checkInitialized(logger);
        logger.verbose.log("Connected to remote service");
        ServiceClient client = this.connection.client;
        AppInstanceIdFetcher service = this.serviceConnection;
        client.checkThread();
        ByteToNatCodec.checkNotNull(service);
        // The service is stored first; then the idle timer restarts and pending tasks run against
        // the new service.
        client.service = service;
        client.restartIdleTimer();
        client.runPendingTasks();
      }
    }
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        synchronized (this.connection) {
          this.connection.connecting = false;
          // Same steps as handleRemoteConnected except for the log message and level.
          if (!this.connection.client.isConnected()) {
            AnalyticsLogger logger = ((AnalyticsController) this.connection.client.owner).logger;
            AnalyticsController.checkInitialized(logger);
            logger.debugLog.log("Connected to service");
            ServiceClient client = this.connection.client;
            AppInstanceIdFetcher service = this.serviceConnection;
            client.checkThread();
            ByteToNatCodec.checkNotNull(service);
            client.service = service;
            client.restartIdleTimer();
            client.runPendingTasks();
          }
          return;
        }
      default:
        handleRemoteConnected();
        return;
    }
  }
}
