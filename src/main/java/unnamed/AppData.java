package unnamed;

/**
 * The "app" part of the crash reporting settings, with the report upload variant it asks for
 * (0 when the settings name none).
 */
public final class AppData {
    public final int reportUploadVariant;

    public AppData() {
        this(0);
    }

    public AppData(int reportUploadVariant) {
        this.reportUploadVariant = reportUploadVariant;
    }
}
