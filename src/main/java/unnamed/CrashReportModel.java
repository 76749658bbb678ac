package unnamed;

/**
 * Base type of a crash report.
 */
public abstract class CrashReportModel {
}
