package unnamed;

/**
 * Which parser reads the crash reporting settings: 13 for version 3 settings (with a "fabric"
 * section), 12 for any other version.
 */
public final class SettingsVersion {
    public final int id;

    public SettingsVersion(int id) {
        this.id = id;
    }
}
