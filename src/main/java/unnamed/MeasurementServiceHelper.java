package unnamed;

/** Helper of the measurement service: the service itself (taskHandler) and the log it writes to. */
public final class MeasurementServiceHelper {
    public final MeasurementTaskHandler taskHandler;
    public final AnalyticsController controller;

    public MeasurementServiceHelper(MeasurementTaskHandler taskHandler, AnalyticsController controller) {
        this.taskHandler = taskHandler;
        this.controller = controller;
    }

    public final AnalyticsLogger getLogger() {
        AnalyticsLogger logger = controller.logger;
        AnalyticsController.checkInitialized(logger);
        return logger;
    }
}
