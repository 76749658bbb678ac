/*
 * Immutable value holding a crash report, the id of its session and the file it was written to;
 * equals, hashCode and toString are all built from these three fields.
 */
package unnamed;

import java.io.File;

public final class SessionReport {
  public final CrashReport report;
  public final String sessionId;
  public final File reportFile;

  public SessionReport(
      CrashReportData report, String sessionId, File reportFile) {
    this.report = report;
    // Only sessionId is checked for null; report and reportFile are stored as given.
    if (sessionId == null) {
      throw new NullPointerException("Null sessionId");
    }
    this.sessionId = sessionId;
    this.reportFile = reportFile;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SessionReport) {
      SessionReport that = (SessionReport) o;
      return (this.report.equals(that.report))
           && (this.sessionId.equals(that.sessionId))
           && (this.reportFile.equals(that.reportFile));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Each field's hash is XORed in after the running value is multiplied by 1000003, so the field
    // order affects the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= report.hashCode();
    h$ *= 1000003;
    h$ ^= sessionId.hashCode();
    h$ *= 1000003;
    h$ ^= reportFile.hashCode();
    return h$;
  }

  @Override
  public final String toString() {
    return "CrashlyticsReportWithSessionId{"
         + "report=" + report + ", "
         + "sessionId=" + sessionId + ", "
         + "reportFile=" + reportFile
         + "}";
  }

}
