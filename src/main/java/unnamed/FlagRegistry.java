package unnamed;

import java.util.List;

/**
 * The registered flag list under the names its suppliers use, and INSTANCE, the holder of the
 * EngagementFlags group (supplier.get yields it).
 */
public final class FlagRegistry {
    public static final FlagRegistry INSTANCE = new FlagRegistry();
    public static final List flags = FlagConfig.REGISTERED;
    public static final List entries = FlagConfig.REGISTERED;
    public final ValueSupplier2 supplier = ByteToNatCodec.memoize(new InstanceSupplier(new EngagementFlags()));
}
