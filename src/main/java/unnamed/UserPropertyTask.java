/*
 * Runnable that sends a user property through the client's app instance id fetcher, or logs a
 * warning and drops the data when no fetcher is available.
 */
package unnamed;

public final class UserPropertyTask implements Runnable {

  public final AppMeasurementClient client;
  public final boolean omitAttribute;
  public final ParcelableRecord record;
  public final UserAttribute attribute;

  public UserPropertyTask(
          AppMeasurementClient controller, ParcelableRecord record, boolean valueNull, UserAttribute driveId) {
    client = controller;
    omitAttribute = valueNull;
    this.record = record;
    attribute = driveId;
  }

  @Override
  public void run() {
    AppMeasurementClient appmeasurementClient = client;
    AppInstanceIdFetcher idFetcher = appmeasurementClient.appInstanceIdFetcher;
    // Without a fetcher the record is discarded; checkInitialized runs on the logger before the
    // warning is written.
    if (idFetcher == null) {
      AnalyticsLogger logger = ((AnalyticsController) appmeasurementClient.analyticsRef).logger;
      AnalyticsController.checkInitialized(logger);
      logger.warningLog.log("Discarding data. Failed to set user property");
      return;
    }
    ParcelableRecord recordToSerialize = record;
    ByteToNatCodec.checkNotNull(recordToSerialize);
    // When omitAttribute is set, null is passed instead of the stored attribute.
    UserAttribute userAttribute = omitAttribute ? null : attribute;
    appmeasurementClient.setUserProperty(idFetcher, userAttribute, recordToSerialize);
    // Runs only after setUserProperty, and not on the discard path.
    appmeasurementClient.onServiceUsed();
  }
}
