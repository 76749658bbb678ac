package unnamed;

import java.util.List;

/**
 * Supplies the current value of a boolean setting flag.
 */
public final class SettingFlagSupplier implements Supplier {

    /**
     * Shared singleton instance.
     */
    public static final SettingFlagSupplier instance = new SettingFlagSupplier();

    /**
     * Retrieves the boolean value of the "setting" flag.
     *
     * @return {@code true} or {@code false} depending on the provider value.
     */
    @Override
    public Object get() {
        List params = ConfigKeys.keys;

        // Obtain the flags holder from its provider.
        InternalLimitsFlags root = (InternalLimitsFlags)
                InternalLimitsFlagsProvider.INSTANCE.supplier.get();

        // The Boolean is unboxed and reboxed, so the result is always a Boolean, and a null flag
        // value throws NullPointerException.
        return Boolean.valueOf(((Boolean) InternalLimitsFlags.internalLimitsFlag.read()).booleanValue());
    }

}
