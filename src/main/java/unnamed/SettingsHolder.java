/*
 * Holds one SettingsRoot; equals keeps Object's identity comparison.
 */
package unnamed;

public final class SettingsHolder {
    public final SettingsRoot settings;

    static {
        SettingsProvider provider = SettingsProviders.DEFAULT;
    }

    public SettingsHolder(SettingsRoot root) {
        this.settings = root;
    }

    @Override
    public final boolean equals(Object obj) {
        return super.equals(obj);
    }

}
