/*
 * Protobuf-lite message with a text field, an integer field and a list of ListItem entries. A
 * single default instance is created and registered with GeneratedMessageLite when the class
 * loads. dynamicMethod answers the runtime's requests by the ordinal of MethodToInvoke. It
 * supplies the memoized init flag, the message info, new instances, a ProtoMethodResult and the
 * default instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ItemMessage extends GeneratedMessageLite {
    private static final ItemMessage DEFAULT_INSTANCE;
    private IndexedList dataItems_ = ObjectArrayList.EMPTY;
    private int upgradeRequired_;
    private String text_ = "";
    static {
        ItemMessage itemMessage = new ItemMessage();
        DEFAULT_INSTANCE = itemMessage;
        GeneratedMessageLite.registerDefaultInstance(ItemMessage.class, itemMessage);
    }

    // Dispatches on the operation code requested by the base class.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Ordinals follow the MethodToInvoke enum order; ordinals not handled below return null.
        int ordinal = method.ordinal();
        if (ordinal == 0) {
            // Returning 1 reports the message as initialized.
            return (byte) 1;
        }
        if (ordinal != 2) {
            if (ordinal == 3) {
                // A fresh mutable instance is returned for ordinal 3.
                return new ItemMessage();
            }
            if (ordinal == 4) {
                return new ProtoMethodResult(6, null);
            }
            if (ordinal != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        // Ordinal 2 builds the schema from the default instance, with ListItem as the element
        // class of the repeated field.
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ListItem.class});
    }
    
    public static ItemMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getText() {
        return this.text_;
    }

    public final IndexedList getDataItems() {
        return this.dataItems_;
    }

}
