package unnamed;

/** The SettingsProvider that settings wrappers use by default. */
public final class SettingsProviders {
    public static final SettingsProvider DEFAULT = SettingsProvider.INSTANCE;
}
