/*
 * Multi-purpose wrapper whose methods fall into groups, each group reading value as its own type.
 * The groups are accessibility collection info factories, a FieldValues builder (addValue,
 * mergeFrom, build), a UPC-A barcode writer over EAN-13, a regex cache, a route set and a
 * key-loading callback. The FieldValues builder fills its five lists lazily, and build freezes
 * them and then drops value, so a wrapper serves only one build. A method called on a wrapper
 * built for another group fails.
 */
package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * value changes type with the constructor used: a deque, an AlertBuilderHolder, an EAN13Writer,
 * a LinkedHashSet, copied key arrays or any object. Each method casts it to the type it expects.
 */
public final class ObjectWrapper implements TransportFactory, MessageCallback {
    public Object value;

    public ObjectWrapper() {
        this.value = new ArrayDeque();
    }

    /**
     * From API 21 all three arguments go to AccessibilityCompat.collectionInfo. Older releases
     * call CollectionInfo.obtain with n, n2 and hierarchical set to false, so n3 has no effect
     * there.
     */
    public static ObjectWrapper obtainCollectionInfo(final int n, final int n2, final int n3) {
        if (Build.VERSION.SDK_INT >= 21) {
            return new ObjectWrapper(AccessibilityCompat.collectionInfo(n, n2, n3));
        }
        return new ObjectWrapper(AccessibilityNodeInfo.CollectionInfo.obtain(n, n2, false));
    }

    /**
     * The same split by API level applies: below 21 the selected flag is always false and b is
     * dropped.
     */
    public static ObjectWrapper obtainCollectionItemInfo(final int n, final int n2, final int n3, final int n4, final boolean b) {
        if (Build.VERSION.SDK_INT >= 21) {
            return new ObjectWrapper(AccessibilityCompat.collectionItemInfo(n, n2, n3, n4, b));
        }
        return new ObjectWrapper(AccessibilityNodeInfo.CollectionItemInfo.obtain(n, n2, n3, n4, false));
    }

    @Override
    public void onItemsLoaded(final List list) {
    }

    /**
     * The start and timeout tasks are both cancelled before the result is posted to the handler
     * inside a BackgroundTask.
     */
    @Override
    public void onKeyLoaded(final KeyInfo result) {
        ((PendingState) this.value).startTask.cancel();
        ((PendingState) this.value).timeoutTask.cancel();
        ((PendingState) this.value).handler.post(new BackgroundTask(10, this, result));
    }

    /**
     * The varint list is created on first use, so a builder that never adds varints keeps it null
     * until build.
     */
    public void addValue(final long l) {
        if (((FieldValues) this.value).varintList == null) {
            ((FieldValues) this.value).varintList = new ArrayList();
        }
        ((FieldValues) this.value).varintList.add(l);
    }

    /**
     * Each of the five lists ends up non-null and read-only: null becomes Collections.emptyList()
     * and a filled list is wrapped unmodifiable. value is then set to null, so later builder calls
     * on this wrapper throw NullPointerException.
     */
    public FieldValues build() {
        if (((FieldValues) this.value).varintList == null) {
            ((FieldValues) this.value).varintList = Collections.emptyList();
        } else {
            ((FieldValues) this.value).varintList = Collections.unmodifiableList(((FieldValues) this.value).varintList);
        }
        if (((FieldValues) this.value).fixed32List == null) {
            ((FieldValues) this.value).fixed32List = Collections.emptyList();
        } else {
            ((FieldValues) this.value).fixed32List = Collections.unmodifiableList(((FieldValues) this.value).fixed32List);
        }
        if (((FieldValues) this.value).fixed64List == null) {
            ((FieldValues) this.value).fixed64List = Collections.emptyList();
        } else {
            ((FieldValues) this.value).fixed64List = Collections.unmodifiableList(((FieldValues) this.value).fixed64List);
        }
        if (((FieldValues) this.value).lengthDelimitedList == null) {
            ((FieldValues) this.value).lengthDelimitedList = Collections.emptyList();
        } else {
            ((FieldValues) this.value).lengthDelimitedList = Collections.unmodifiableList(((FieldValues) this.value).lengthDelimitedList);
        }
        if (((FieldValues) this.value).groupList == null) {
            ((FieldValues) this.value).groupList = Collections.emptyList();
        } else {
            ((FieldValues) this.value).groupList = Collections.unmodifiableList(((FieldValues) this.value).groupList);
        }
        final FieldValues result = (FieldValues) this.value;
        this.value = null;
        return result;
    }

    /**
     * Only UPC-A is accepted. The content is prefixed with "0" through TextUtil.concat and encoded
     * as EAN-13 by the wrapped EAN13Writer with the same size and hints.
     */
    @Override
    public BitMatrix createTransport(final String s, final BarcodeFormat barcodeFormat, final int n, final int n2, final Map map) throws WriterException {
        if (barcodeFormat != BarcodeFormat.UPC_A) {
            throw new IllegalArgumentException("Can only encode UPC-A, but got " + barcodeFormat);
        }
        return ((EAN13Writer) this.value).encode(TextUtil.concat("0", s), BarcodeFormat.EAN_13, n, n2, map);
    }

    /**
     * A null route is refused by checkArgNotNull, and the removal runs under this wrapper's lock.
     */
    public synchronized void removeRoute(final Route route) {
        CryptoUtil.checkArgNotNull("route", route);
        ((Set)this.value).remove(route);
    }

    /**
     * The cache map is read while holding the holder's lock. On a miss the pattern is compiled
     * outside that lock and handed to putPattern.
     */
    public Pattern getPattern(final String s) {
        final AlertBuilderHolder alertBuilderHolder = (AlertBuilderHolder) this.value;
        Pattern pattern;
        synchronized (alertBuilderHolder) {
            pattern = (Pattern) ((LinkedHashMap) alertBuilderHolder.delegate).get(s);
        }
        if (pattern == null) {
            pattern = Pattern.compile(s);
            ((AlertBuilderHolder) this.value).putPattern(s, pattern);
        }
        return pattern;
    }

    /**
     * other must come from build, since its lists are read without null checks. A target list is
     * created only when the matching list in other has items, so merging an empty other leaves
     * null target lists null.
     */
    public void mergeFrom(final FieldValues other) {
        if (!other.varintList.isEmpty()) {
            if (((FieldValues) this.value).varintList == null) {
                ((FieldValues) this.value).varintList = new ArrayList();
            }
            ((FieldValues) this.value).varintList.addAll(other.varintList);
        }
        if (!other.fixed32List.isEmpty()) {
            if (((FieldValues) this.value).fixed32List == null) {
                ((FieldValues) this.value).fixed32List = new ArrayList();
            }
            ((FieldValues) this.value).fixed32List.addAll(other.fixed32List);
        }
        if (!other.fixed64List.isEmpty()) {
            if (((FieldValues) this.value).fixed64List == null) {
                ((FieldValues) this.value).fixed64List = new ArrayList();
            }
            ((FieldValues) this.value).fixed64List.addAll(other.fixed64List);
        }
        if (!other.lengthDelimitedList.isEmpty()) {
            if (((FieldValues) this.value).lengthDelimitedList == null) {
                ((FieldValues) this.value).lengthDelimitedList = new ArrayList();
            }
            ((FieldValues) this.value).lengthDelimitedList.addAll(other.lengthDelimitedList);
        }
        if (!other.groupList.isEmpty()) {
            if (((FieldValues) this.value).groupList == null) {
                ((FieldValues) this.value).groupList = new ArrayList();
            }
            ((FieldValues) this.value).groupList.addAll(other.groupList);
        }
    }

    /**
     * In this pattern-cache form, value is an AlertBuilderHolder made from n.
     */
    public ObjectWrapper(final int n) {
        final AlertBuilderHolder alertBuilderHolder = new AlertBuilderHolder(n);
        this.value = alertBuilderHolder;
    }

    /**
     * n selects the content: 1 gives an EAN13Writer, 5 gives a LinkedHashSet, and any other n
     * leaves value null; n2 is not read.
     */
    public ObjectWrapper(final int n, final int n2) {
        switch (n) {
            default: {
                break;
            }
            case 1: {
                this.value = new EAN13Writer();
                break;
            }
            case 5: {
                this.value = new LinkedHashSet();
                break;
            }
        }
    }

    /**
     * Checks run in order: null params, then any null row, then the row count against params.len,
     * then each row length against params.digestSize. For example, len 3 and digestSize 32 need
     * three 32-byte rows. value then holds the result of CryptoUtil.copyArrays.
     */
    public ObjectWrapper(final KeyParameters params, final byte[][] array) {
        if (params == null) {
            throw new NullPointerException("params == null");
        }
        boolean hasNull = false;
        for (int i = 0; i < array.length; ++i) {
            if (array[i] == null) {
                hasNull = true;
                break;
            }
        }
        if (hasNull) {
            throw new NullPointerException("publicKey byte array == null");
        }
        if (array.length != params.len) {
            throw new IllegalArgumentException("wrong publicKey size");
        }
        for (int j = 0; j < array.length; ++j) {
            if (array[j].length != params.digestSize) {
                throw new IllegalArgumentException("wrong publicKey format");
            }
        }
        this.value = CryptoUtil.copyArrays(array);
    }

    public ObjectWrapper(final Object value) {
        this.value = value;
    }
}
