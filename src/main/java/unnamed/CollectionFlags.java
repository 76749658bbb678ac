package unnamed;

/**
 * The "features" part of the crash reporting settings: whether crash reports and ANRs are
 * collected.
 */
public final class CollectionFlags {
    public final boolean collectReports;
    public final boolean collectAnrs;

    public CollectionFlags(boolean collectReports, boolean collectAnrs) {
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
    }
}
