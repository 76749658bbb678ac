/*
 * Holds a protobuf-lite message with two repeated 64-bit id lists and two repeated message lists,
 * whose elements are read as SampleEntry and LongSeriesMessage. Each list starts as a shared empty
 * list. The static mutators replace a list that is not mutable with a mutable copy before changing
 * it, and the clear methods put the shared empty list back. Protobuf's runtime reaches the message
 * through dynamicMethod, which supplies the default instance, new instances, builders and the
 * field layout.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

import java.util.ArrayList;
import java.util.List;

public final class SampleBatch extends GeneratedMessageLite {
    private static final SampleBatch DEFAULT_INSTANCE;
    private ProtoList firstIds;
    private IndexedList firstItems;
    private ProtoList secondIds;
    private IndexedList secondItems;

    static {
        // The default instance is registered with the runtime when the class loads, so lookups by
        // class find it.
        SampleBatch instance = new SampleBatch();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(SampleBatch.class, instance);
    }

    public SampleBatch() {
        // Every new message shares the same empty lists, and no list is copied until a mutator
        // needs one.
        ProtoList emptyIds = LongProtoList.EMPTY;
        this.firstIds = emptyIds;
        this.secondIds = emptyIds;
        ObjectArrayList objectArrayList = ObjectArrayList.EMPTY;
        this.firstItems = objectArrayList;
        this.secondItems = objectArrayList;
    }

    public static void addAllFirstIds(SampleBatch batch, List list) {
        ProtoList ids = batch.firstIds;
        if (!((AbstractMutableList) ids).isMutable) {
            // The copy's capacity is 10 for an empty list, otherwise twice the size; a frozen list
            // of 6 ids becomes a mutable copy with room for 12.
            batch.firstIds = ids.mutableCopyWithCapacity(ids.isEmpty() ? 10 : ids.size() * 2);
        }
        GeneratedMessageLite.addAll(list, batch.firstIds);
    }

    public static void clearFirstIds(SampleBatch batch) {
        // Clearing swaps in the shared empty list rather than emptying the current one, so the
        // next add copies again.
        batch.firstIds = LongProtoList.EMPTY;
    }

    public static void addAllSecondIds(SampleBatch batch, List list) {
        ProtoList ids = batch.secondIds;
        if (!((AbstractMutableList) ids).isMutable) {
            batch.secondIds = ids.mutableCopyWithCapacity(ids.isEmpty() ? 10 : ids.size() * 2);
        }
        GeneratedMessageLite.addAll(list, batch.secondIds);
    }

    public static void clearSecondIds(SampleBatch batch) {
        batch.secondIds = LongProtoList.EMPTY;
    }

    public static void addAllFirstItems(SampleBatch batch, ArrayList arrayList) {
        IndexedList indexedList = batch.firstItems;
        if (!((AbstractMutableList) indexedList).isMutable) {
            // The item lists follow the same rule through subListFrom, which is called with the
            // new capacity.
            batch.firstItems = indexedList.subListFrom(indexedList.isEmpty() ? 10 : indexedList.size() * 2);
        }
        GeneratedMessageLite.addAll(arrayList, batch.firstItems);
    }

    public static void removeFirstItem(SampleBatch batch, int i) {
        IndexedList indexedList = batch.firstItems;
        // The list is made mutable before the removal, so a shared or frozen list is never changed
        // in place.
        if (!((AbstractMutableList) indexedList).isMutable) {
            batch.firstItems = indexedList.subListFrom(indexedList.isEmpty() ? 10 : indexedList.size() * 2);
        }
        batch.firstItems.remove(i);
    }

    public static void addAllSecondItems(SampleBatch batch, List list) {
        IndexedList indexedList = batch.secondItems;
        if (!((AbstractMutableList) indexedList).isMutable) {
            batch.secondItems = indexedList.subListFrom(indexedList.isEmpty() ? 10 : indexedList.size() * 2);
        }
        GeneratedMessageLite.addAll(list, batch.secondItems);
    }

    public static void removeSecondItem(SampleBatch batch, int i) {
        IndexedList indexedList = batch.secondItems;
        if (!((AbstractMutableList) indexedList).isMutable) {
            batch.secondItems = indexedList.subListFrom(indexedList.isEmpty() ? 10 : indexedList.size() * 2);
        }
        batch.secondItems.remove(i);
    }

    public static OptionsBuilder newBuilder() {
        return (OptionsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SampleBatch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SampleBatch defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        int step = method.ordinal();
        // Ordinal 0 returns 1 as the memoized initialized state and 2 returns the field layout.
        // Ordinal 3 gives a new message, 4 a new OptionsBuilder and 5 the default instance; any
        // other ordinal gets null.
        if (step != 0) {
            if (step != 2) {
                return step != 3 ? step != 4 ? step != 5 ? null : DEFAULT_INSTANCE : new OptionsBuilder() : new SampleBatch();
            }
            // The layout names the element classes of the two message lists.
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", SampleEntry.class, "", LongSeriesMessage.class});
        }
        return (byte) 1;
    }

    public final int getFirstItemCount() {
        return this.firstItems.size();
    }

    public final int getSecondIdCount() {
        // Id counts read the long list's size field directly, which requires the field to hold a
        // LongProtoList.
        return ((LongProtoList) this.secondIds).size;
    }

    public final int getSecondItemCount() {
        return this.secondItems.size();
    }

    public final int getFirstIdCount() {
        return ((LongProtoList) this.firstIds).size;
    }

    public final SampleEntry getFirstItem(int i) {
        return (SampleEntry) this.firstItems.get(i);
    }

    public final LongSeriesMessage getSecondItem(int i) {
        return (LongSeriesMessage) this.secondItems.get(i);
    }

    public final IndexedList getFirstItemsList() {
        // The getters hand out the list object the message itself holds.
        return this.firstItems;
    }

    public final List getSecondIdsList() {
        return this.secondIds;
    }

    public final IndexedList getSecondItemsList() {
        return this.secondItems;
    }

    public final ProtoList getFirstIdsList() {
        return this.firstIds;
    }
}
