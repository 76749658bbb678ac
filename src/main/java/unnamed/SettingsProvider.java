package unnamed;

public final class SettingsProvider implements ValueSupplier2 {

    public static final SettingsProvider INSTANCE = new SettingsProvider();

    public final ValueSupplier2 delegate = ByteToNatCodec.wrapSupplier(new InstanceSupplier(new SettingsFlagsImpl()));

    @Override
    public final Object get() {
        // The cast makes a delegate value that is not SettingsFlags fail here.
        return (SettingsFlags) delegate.get();
    }
}
