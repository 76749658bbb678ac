/*
 * Supplier that reads the long flag from the shared preference keys on each get call and returns
 * its value.
 */
package unnamed;

import java.util.List;

public final class ConfigLongSupplier implements Supplier {

  public static final ConfigLongSupplier INSTANCE = new ConfigLongSupplier();

  @Override
  public final Object get() {
    List permissionGroups = Constants.entries;
    return ((Long) ((PreferenceKeys) Preferences.INSTANCE.get()).longFlag.read()).longValue();
  }

}
