package unnamed;

/**
 * Adds nothing to SettingsProvider, so it serves only as a distinct type.
 */
public interface EncoderSettings extends SettingsProvider {
}
