package unnamed;

/**
 * The outcome of a sent telemetry record, delivered to the result listener.
 */
public interface ResultStatus {
}
