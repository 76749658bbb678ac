package unnamed;

/**
 * Long flag group read through CachedLongSupplier.
 */
public final class LongFlags {
    private static final FlagConfig CONFIG = new FlagConfig(MeasurementUris.getMeasurementUri(), false);
    public static final DoubleFlag flag = CONFIG.addLong(100L, "measurement.upload.max_queue_time_minutes");
}
