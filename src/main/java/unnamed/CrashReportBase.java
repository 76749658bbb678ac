package unnamed;

/**
 * A crash report: the SDK that made it, the app's ids and versions, the session it covers and the
 * native crash files (may be null).
 */
public final class CrashReportBase extends CrashReportModel {
    public final String sdkVersion;
    public final String gmpAppId;
    public final int platform;
    public final String installationUuid;
    public final String buildVersion;
    public final String displayVersion;
    public final SessionBase session;
    public final FilesPayload ndkPayload;

    public CrashReportBase(String sdkVersion, String gmpAppId, int platform, String installationUuid, String buildVersion,
            String displayVersion, SessionBase session, FilesPayload ndkPayload) {
        this.sdkVersion = sdkVersion;
        this.gmpAppId = gmpAppId;
        this.platform = platform;
        this.installationUuid = installationUuid;
        this.buildVersion = buildVersion;
        this.displayVersion = displayVersion;
        this.session = session;
        this.ndkPayload = ndkPayload;
    }
}
