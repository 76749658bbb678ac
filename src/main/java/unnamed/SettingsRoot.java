package unnamed;

/** The settings a SettingsHolder wraps; it carries no state of its own. */
public final class SettingsRoot {
}
