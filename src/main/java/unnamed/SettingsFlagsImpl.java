package unnamed;

/** The SettingsFlags group as an object for SettingsProvider. */
public final class SettingsFlagsImpl implements SettingsFlags {
}
