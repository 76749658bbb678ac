package unnamed;

import java.util.List;

/**
 * The values read for one unknown protobuf field number, one list per wire type. A list stays
 * null until a value of its type is added.
 */
public final class FieldValues {
    public List varintList;
    public List fixed32List;
    public List fixed64List;
    public List lengthDelimitedList;
    public List groupList;
}
