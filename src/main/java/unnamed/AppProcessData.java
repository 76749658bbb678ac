package unnamed;

/**
 * The app as a crash report names it: its process (package) name and its build id.
 */
public final class AppProcessData {
    public final String processName;
    public final String buildId;

    public AppProcessData(String processName, String buildId) {
        this.processName = processName;
        this.buildId = buildId;
    }
}
