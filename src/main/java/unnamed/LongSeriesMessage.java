/*
 * Protobuf lite message holding an optional int count and a repeated list of longs. The static
 * block creates and registers the default instance, and dynamicMethod hands out builders, new
 * messages and that default as the runtime asks. The static setters change a message in place.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

import java.util.List;

public final class LongSeriesMessage extends GeneratedMessageLite {
    private static final LongSeriesMessage DEFAULT_INSTANCE;

    static {
        LongSeriesMessage proto = DEFAULT_INSTANCE = new LongSeriesMessage();
        GeneratedMessageLite.registerDefaultInstance(LongSeriesMessage.class, proto);
    }

    /**
     * Bit 0 is set by setCount and read by hasCount, so a count explicitly set to 0 still reads as
     * present.
     */
    private int presence;
    private int count;
    private ProtoList values;

    public LongSeriesMessage() {
        this.values = LongProtoList.EMPTY;
    }

    public static DefaultSettingsWrapper newBuilder() {
        return (DefaultSettingsWrapper)DEFAULT_INSTANCE.createBuilder();
    }

    public static LongSeriesMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
    }

    public static void setCount(LongSeriesMessage message, int count2) {
        message.presence |= 1;
        message.count = count2;
    }

    public static void addAllValues(LongSeriesMessage message, List values2) {
        ProtoList value = message.values;
        if (!((AbstractMutableList)value).isMutable) {
            // A frozen list is swapped for a mutable copy with capacity 10 when empty, otherwise
            // double the size; e.g. 4 values give 8.
            message.values = value.mutableCopyWithCapacity(value.isEmpty() ? 10 : value.size() * 2);
        }

        GeneratedMessageLite.addAll(values2, message.values);
    }


    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke operation, Object arg0, Object arg1) {
        // Cases follow the runtime's operations shifted by one: 1 answers the initialized query
        // with 1, 3 builds the message info, 4 a new message, 5 a builder and 6 the default
        // instance; others return null.
        switch (operation.ordinal() + 1) {
            case 1:{
                return (byte) 1;
            }
            case 3:{
                Object[] objects = new Object[]{
                        "",
                        "",
                        ""
                };
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", (Object[])objects);
            }
            case 4:{
                return new LongSeriesMessage();
            }
            case 5:{
                return new DefaultSettingsWrapper();
            }
            case 6:{
                return DEFAULT_INSTANCE;
            }
            case 0:{
                return null;
            }

        }
        return null;
    }

    public final int getSize() {
        return ((LongProtoList)this.values).size;
    }

    public final int getCount() {
        return this.count;
    }

    /**
     * checkIndex tests the index against the list size first, since the backing array can be
     * longer than size.
     */
    public final long getValue(int index) {
        LongProtoList value = (LongProtoList)this.values;
        value.checkIndex(index);
        return value.array[index];
    }

    public final ProtoList getValues() {
        return this.values;
    }

    public final boolean hasCount() {
        return (this.presence & 1) != 0;
    }
}
