/*
 * Immutable value for a platform code, version, build version and jailbroken flag, with
 * field-by-field equality, a matching hash and a readable string form.
 */
package unnamed;

public final class OperatingSystem extends AbstractOperatingSystem {
    public final int platform;
    public final String version;
    public final String buildVersion;
    public final boolean jailbroken;

    public OperatingSystem(int platform, String version, String buildVersion, boolean isJailbroken) {
        this.platform = platform;
        this.version = version;
        this.buildVersion = buildVersion;
        this.jailbroken = isJailbroken;
    }

    @Override
    public final boolean equals(Object o) {
        boolean result;
        if (o == this) {
            result = true;
        } else if (o instanceof AbstractOperatingSystem) {
            OperatingSystem other = (OperatingSystem) o;
            // version and buildVersion are dereferenced here and in hashCode, so both must be
            // non-null for equality and hashing.
            if (this.platform == other.platform && this.version.equals(other.version) && this.buildVersion.equals(other.buildVersion) && this.jailbroken == other.jailbroken) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // Seeds with platform XOR 1000003, then for each following field multiplies by 1000003 and
        // XORs in its hash; the flag contributes 1231 or 1237, as Boolean.hashCode does. Platform
        // 1 starts the chain at 1000002.
        return (((this.platform ^ 1000003) * 1000003 ^ this.version.hashCode()) * 1000003 ^ this.buildVersion.hashCode()) * 1000003 ^ (this.jailbroken ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        int platform = this.platform;
        String version = this.version;
        String buildVersion = this.buildVersion;
        boolean jailbroken = this.jailbroken;
        // The capacity is only a starting size: both strings' lengths (String.valueOf counts a
        // null as "null") plus 112 for the fixed text, number and flag; the builder grows if
        // needed.
        StringBuilder builder = new StringBuilder(String.valueOf(version).length() + 112 + String.valueOf(buildVersion).length());
        builder.append("OperatingSystem{platform=");
        builder.append(platform);
        builder.append(", version=");
        builder.append(version);
        builder.append(", buildVersion=");
        builder.append(buildVersion);
        builder.append(", jailbroken=");
        builder.append(jailbroken);
        builder.append("}");
        return builder.toString();
    }
}
