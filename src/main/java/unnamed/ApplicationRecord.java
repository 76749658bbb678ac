package unnamed;

/**
 * The application of a crash session: package, versions, organization, installation and the
 * development platform it was built with (both may be null).
 */
public final class ApplicationRecord extends ApplicationModel {
    public final String identifier;
    public final String version;
    public final String displayVersion;
    public final UserRecord organization;
    public final String installationUuid;
    public final String developmentPlatform;
    public final String developmentPlatformVersion;

    public ApplicationRecord(String identifier, String version, String displayVersion, UserRecord organization,
            String installationUuid, String developmentPlatform, String developmentPlatformVersion) {
        this.identifier = identifier;
        this.version = version;
        this.displayVersion = displayVersion;
        this.organization = organization;
        this.installationUuid = installationUuid;
        this.developmentPlatform = developmentPlatform;
        this.developmentPlatformVersion = developmentPlatformVersion;
    }
}
