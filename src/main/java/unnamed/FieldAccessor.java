/*
 * Abstract base for setting a value or reading a list at a long offset within an object, with one
 * shared accessor instance for arrays and one for lists.
 */
package unnamed;

import java.util.List;

@SuppressWarnings("ConstantField")
public abstract class FieldAccessor {
    public static final ArrayFieldAccessor ARRAY_ACCESSOR =
            new ArrayFieldAccessor();
    public static final ObjectListHelper LIST_ACCESSOR = new ObjectListHelper();

    public abstract void setValue(long offset, Object value);
    public abstract List getList(long offset, Object value);

}
