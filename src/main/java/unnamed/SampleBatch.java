package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SampleBatch extends LiteMessage {
    private static final SampleBatch DEFAULT_INSTANCE;
    private PrimitiveLongList firstIds;
    private IndexedList firstItems;
    private PrimitiveLongList secondIds;
    private IndexedList secondItems;

    static {
        SampleBatch instance = new SampleBatch();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefault(SampleBatch.class, instance);
    }

    public SampleBatch() {
        PrimitiveLongList emptyIds = GrowableLongList.EMPTY;
        this.firstIds = emptyIds;
        this.secondIds = emptyIds;
        ObjectArrayList objectArrayList = ObjectArrayList.EMPTY;
        this.firstItems = objectArrayList;
        this.secondItems = objectArrayList;
    }

    public static void addAllFirstIds(SampleBatch batch, List list) {
        PrimitiveLongList ids = batch.firstIds;
        if (!((MutableListBase) ids).isMutable) {
            batch.firstIds = LiteMessage.copyLongList(ids);
        }
        MessageSupport.addAll(list, batch.firstIds);
    }

    public static void clearFirstIds(SampleBatch batch) {
        batch.firstIds = GrowableLongList.EMPTY;
    }

    public static void addAllSecondIds(SampleBatch batch, List list) {
        PrimitiveLongList ids = batch.secondIds;
        if (!((MutableListBase) ids).isMutable) {
            batch.secondIds = LiteMessage.copyLongList(ids);
        }
        MessageSupport.addAll(list, batch.secondIds);
    }

    public static void clearSecondIds(SampleBatch batch) {
        batch.secondIds = GrowableLongList.EMPTY;
    }

    public static void addAllFirstItems(SampleBatch batch, ArrayList arrayList) {
        IndexedList indexedList = batch.firstItems;
        if (!((MutableListBase) indexedList).isMutable) {
            batch.firstItems = LiteMessage.copyItemList(indexedList);
        }
        MessageSupport.addAll(arrayList, batch.firstItems);
    }

    public static void removeFirstItem(SampleBatch batch, int i) {
        IndexedList indexedList = batch.firstItems;
        if (!((MutableListBase) indexedList).isMutable) {
            batch.firstItems = LiteMessage.copyItemList(indexedList);
        }
        batch.firstItems.remove(i);
    }

    public static void addAllSecondItems(SampleBatch batch, List list) {
        IndexedList indexedList = batch.secondItems;
        if (!((MutableListBase) indexedList).isMutable) {
            batch.secondItems = LiteMessage.copyItemList(indexedList);
        }
        MessageSupport.addAll(list, batch.secondItems);
    }

    public static void removeSecondItem(SampleBatch batch, int i) {
        IndexedList indexedList = batch.secondItems;
        if (!((MutableListBase) indexedList).isMutable) {
            batch.secondItems = LiteMessage.copyItemList(indexedList);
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
    public final Object handleMethod(int i) {
        int step = i - 1;
        if (step != 0) {
            if (step != 2) {
                return step != 3 ? step != 4 ? step != 5 ? null : DEFAULT_INSTANCE : new OptionsBuilder() : new SampleBatch();
            }
            return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", "", SampleEntry.class, "", LongSeriesMessage.class});
        }
        return (byte) 1;
    }

    public final int getFirstItemCount() {
        return this.firstItems.size();
    }

    public final int getSecondIdCount() {
        return ((GrowableLongList) this.secondIds).count;
    }

    public final int getSecondItemCount() {
        return this.secondItems.size();
    }

    public final int getFirstIdCount() {
        return ((GrowableLongList) this.firstIds).count;
    }

    public final SampleEntry getFirstItem(int i) {
        return (SampleEntry) this.firstItems.get(i);
    }

    public final LongSeriesMessage getSecondItem(int i) {
        return (LongSeriesMessage) this.secondItems.get(i);
    }

    public final IndexedList getFirstItemsList() {
        return this.firstItems;
    }

    public final List getSecondIdsList() {
        return this.secondIds;
    }

    public final IndexedList getSecondItemsList() {
        return this.secondItems;
    }

    public final PrimitiveLongList getFirstIdsList() {
        return this.firstIds;
    }
}
