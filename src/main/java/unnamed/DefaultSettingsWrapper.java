/*
 * ConfigBase subclass seeded with the shared default instance of LongSeriesMessage.
 */
package unnamed;

public final class DefaultSettingsWrapper extends ConfigBase {
    public DefaultSettingsWrapper() {
        super(LongSeriesMessage.getDefaultInstance());
    }
}
