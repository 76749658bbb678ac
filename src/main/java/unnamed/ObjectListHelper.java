/*
 * Reads a ProtoList stored in an object field at a raw offset. getList replaces an immutable list
 * with a mutable copy and writes it back into the field. setValue makes the stored list immutable.
 */
package unnamed;

import java.util.List;

public final class ObjectListHelper extends FieldAccessor {

  @Override
  public final List getList(long offset, Object target) {
    ProtoList arrayList = (ProtoList) UnsafeAccess.getObject(offset, target);
    if (!arrayList.isMutable()) {
      final int size = arrayList.size();
      // The new capacity is 10 for an empty list, otherwise twice the size; a size of 4 gives 8.
      arrayList = arrayList.mutableCopyWithCapacity(size == 0 ? 0xA : size * 0x2);
      UnsafeAccess.putObject(offset, target, arrayList);
    }
    return arrayList;
  }
    @Override
    public final void setValue(long offset, Object target) {
        ((ProtoList) UnsafeAccess.getObject(offset, target)).makeImmutable();
    }
}
