package unnamed;

import com.google.protobuf.ByteString;

import java.util.Iterator;
import java.util.List;

/**
 * A list of strings whose elements may be held as String or as UTF-8 ByteString (island copy of
 * protobuf's LazyStringList).
 */
public interface ListView {

    int size();

    Iterator<String> iterator();

    /**
     * The element as held, a String or a ByteString.
     */
    Object getRaw(int index);

    void append(ByteString bytes);

    /**
     * The elements as held, unmodifiable.
     */
    List asList();

    /**
     * A read-only view of this list.
     */
    ListView asReadOnly();
}
