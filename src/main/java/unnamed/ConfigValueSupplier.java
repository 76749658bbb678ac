/*
 * Supplies a configuration flag's long value narrowed to int, after touching the flag registry and
 * preferences.
 */
package unnamed;

import java.util.List;

public final class ConfigValueSupplier implements Supplier
{
  /** 共享实例。 */
  public static final ConfigValueSupplier INSTANCE = new ConfigValueSupplier();

  @Override
  public Object get()
  {
    List flags = FlagRegistry.flags;
    Preferences.INSTANCE.get();
    return (int) (long) ConfigFlags.flag.read();
  }
}
