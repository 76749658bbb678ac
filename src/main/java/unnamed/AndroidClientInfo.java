/*
 * An immutable value object of four nullable fields describing the client device and app build.
 * equals, hashCode and toString all cover the same four fields. Instances with matching fields
 * therefore compare and hash alike, and can stand in for one another as map or set keys.
 */
package unnamed;

/**
 * The Android device and application a log request is sent from.
 */
public final class AndroidClientInfo {
    public final Integer sdkVersion;
    public final String model;
    public final String manufacturer;
    public final String applicationBuild;

    public AndroidClientInfo(Integer sdkVersion, String model, String manufacturer, String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.manufacturer = manufacturer;
        this.applicationBuild = applicationBuild;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof AndroidClientInfo)) {
            return false;
        }
        AndroidClientInfo other = (AndroidClientInfo) o;
        // All four fields must match, and Checks.areEqual decides each comparison.
        return Checks.areEqual(sdkVersion, other.sdkVersion) && Checks.areEqual(model, other.model)
                && Checks.areEqual(manufacturer, other.manufacturer) && Checks.areEqual(applicationBuild, other.applicationBuild);
    }

    @Override
    public final int hashCode() {
        // A null field counts as 0. The running hash is multiplied by 1000003 before each next
        // field is XORed in, so field order matters. With all four fields null the result is 0.
        int h = sdkVersion == null ? 0 : sdkVersion.hashCode();
        h = h * 1000003 ^ (model == null ? 0 : model.hashCode());
        h = h * 1000003 ^ (manufacturer == null ? 0 : manufacturer.hashCode());
        return h * 1000003 ^ (applicationBuild == null ? 0 : applicationBuild.hashCode());
    }

    @Override
    public final String toString() {
        // A null field is printed as the text "null" by string concatenation.
        return "AndroidClientInfo{sdkVersion=" + sdkVersion + ", model=" + model + ", manufacturer=" + manufacturer
                + ", applicationBuild=" + applicationBuild + "}";
    }
}
