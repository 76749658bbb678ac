package unnamed;

import java.util.List;

/** The registered flag list under the name the cached suppliers use. */
public final class FlagSuppliers {
    public static final List suppliers = FlagConfig.REGISTERED;
}
