/*
 * Keeps each element in one ArrayList as either a String or a ByteString and converts bytes to
 * text only when an element is read. Reads through get replace the slot with the decoded String
 * only when the bytes are valid UTF-8. Invalid bytes are therefore decoded again on every read,
 * and getRaw keeps returning the original ByteString for them. The set and remove methods return
 * the old element as text. The views from asList and asReadOnly cannot be modified.
 */
package unnamed;

import com.google.protobuf.ByteString;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/**
 * Array-backed ListView (island copy of protobuf's LazyStringArrayList): a ByteString element is
 * turned into a String when first read, and kept as that String when its bytes are valid UTF-8.
 */
public final class ArrayView extends AbstractList<String> implements ListView, RandomAccess {
    public final ArrayList list = new ArrayList();

    @Override
    public String get(int index) {
        Object element = list.get(index);
        if (element instanceof String) {
            return (String) element;
        }
        ByteString bytes = (ByteString) element;
        String text = bytes.toStringUtf8();
        // Only valid UTF-8 is cached, because text decoded from invalid bytes would not convert
        // back to the same bytes, and caching it would lose the originals.
        if (bytes.isValidUtf8()) {
            list.set(index, text);
        }
        return text;
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public String set(int index, String element) {
        Object previous = list.set(index, element);
        return previous instanceof String ? (String) previous : ((ByteString) previous).toStringUtf8();
    }

    @Override
    public void add(int index, String element) {
        list.add(index, element);
        // Only calls that change the size bump modCount, so iterators detect those changes; set
        // leaves it alone.
        modCount++;
    }

    @Override
    public String remove(int index) {
        Object previous = list.remove(index);
        modCount++;
        return previous instanceof String ? (String) previous : ((ByteString) previous).toStringUtf8();
    }

    @Override
    public Object getRaw(int index) {
        return list.get(index);
    }

    @Override
    public void append(ByteString bytes) {
        list.add(bytes);
        modCount++;
    }

    @Override
    public List asList() {
        return Collections.unmodifiableList(list);
    }

    @Override
    public ListView asReadOnly() {
        return new UnmodifiableListView(this);
    }
}
