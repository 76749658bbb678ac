package unnamed;

/** A crash report with its data; a SessionReport pairs one with its session id and file. */
public abstract class CrashReportData extends CrashReport {
}
