package unnamed;

public final class MeasurementFlags implements TaskThreadFlags {

    /**
     * Created with default false under the cleanup_on_exit key.
     */
    public static final DoubleFlag cleanupOnExitFlag = new FlagConfig(MeasurementUris.uriCache(), false)
            .createBooleanFlag("measurement.scheduler.task_thread.cleanup_on_exit",
                    false);
}
