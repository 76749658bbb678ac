package unnamed;

/**
 * Checks left in place of inlined calls.
 */
public final class TypeChecks {
    private TypeChecks() {
    }

    /**
     * Checks an entry of a toolbar's menu-provider list. Menu providers are not part of the
     * androidx core version in use, so only the presence of the entry can be checked.
     */
    public static Object check(Object provider) {
        if (provider == null) {
            throw new NullPointerException("menu provider");
        }
        return provider;
    }
}
