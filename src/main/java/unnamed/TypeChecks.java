package unnamed;

import androidx.core.view.MenuProvider;

/**
 * Casts left in place of inlined calls.
 */
public final class TypeChecks {
    private TypeChecks() {
    }

    /**
     * Checks that an entry of a toolbar's menu-provider list is a MenuProvider.
     */
    public static MenuProvider check(Object provider) {
        return (MenuProvider) provider;
    }
}
