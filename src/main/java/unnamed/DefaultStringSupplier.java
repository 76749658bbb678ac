package unnamed;

import java.util.List;

public final class DefaultStringSupplier implements ValueSource {

    public static final DefaultStringSupplier INSTANCE = new DefaultStringSupplier();

    /**
     * A String cast applies here, so a flag holding another type throws ClassCastException.
     */
    @Override
    public final Object getValue() {
        List keys = Constants.KEYS;
        ((FlagValues) FlagValuesProvider.INSTANCE.getFlags()).getClass();
        return (String) FlagValues.STRING_FLAG.read();
    }
}
