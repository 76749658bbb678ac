package unnamed;

public final class MeasurementFlags implements TaskThreadFlags {

    /**
     * Created with default false under the cleanup_on_exit key.
     */
    public static final DoubleFlag cleanupOnExitFlag = new FlagConfig(MeasurementUris.getMeasurementUri(), false)
            .addBoolean("measurement.scheduler.task_thread.cleanup_on_exit",
                    false);

    /**
     * Whether engagement is recorded when the app goes to the background; default true.
     */
    public static final DoubleFlag engagementFlag = new FlagConfig(MeasurementUris.getMeasurementUri(), false)
            .addBoolean("measurement.collection.background_engagement_enabled", true);
}
