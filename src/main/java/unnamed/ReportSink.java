package unnamed;

/**
 * Where a crash report transport hands its events to be sent.
 */
public interface ReportSink {
}
