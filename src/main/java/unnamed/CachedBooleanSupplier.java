/*
 * Exposes a boolean flag as a shared Supplier: get() first fetches the flags object from its
 * holder, then reads and unboxes the static flag value.
 */
package unnamed;

import java.util.List;

/**
 * Supplies the current value of a boolean flag.
 */
public final class CachedBooleanSupplier
    implements Supplier {

  public static final CachedBooleanSupplier INSTANCE =
      new CachedBooleanSupplier();

  @Override
  public final Object get() {
    List suppliers = FlagSuppliers.suppliers;
    ((BooleanFlagsImpl) (BooleanFlags) BooleanFlagsHolder.instance.supplier.get()).getClass();
    // The stored value must be a Boolean; a different type fails the cast and null fails the
    // unboxing.
    return ((Boolean) BooleanFlagsImpl.flag.read()).booleanValue();
  }
}
