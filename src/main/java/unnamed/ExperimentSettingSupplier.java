package unnamed;

import java.util.List;

/**
 * Supplies the experiment flag as a Boolean through the shared instance.
 */
public final class ExperimentSettingSupplier implements Supplier {

    /**
     * Shared singleton instance.
     */
    public static final ExperimentSettingSupplier instance = new ExperimentSettingSupplier();

    /**
     * Retrieves the boolean value of the "experiment" flag.
     *
     * @return {@code true} or {@code false} depending on the provider value.
     */
    @Override
    public Object get() {

        List params = ConfigKeys.keys;

        // Obtain the flags holder from its provider.
        SettingsFlags flags = (SettingsFlags)
                SettingsProvider.INSTANCE.delegate.get();

        // Because of the unboxing, a null flag value throws NullPointerException instead of being
        // passed on.
        return Boolean.valueOf(((Boolean) SettingsFlags.experimentFlag.read()).booleanValue());
    }
}
