/*
 * Protobuf-lite message with flags and options fields and a list field; its static default
 * instance is created and registered with GeneratedMessageLite when the class loads. The runtime
 * drives it through dynamicMethod, which answers each MethodToInvoke request by ordinal.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class SettingsMessage extends GeneratedMessageLite {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int flags_;
    private EntryListMessage options_;
    private ProtoList unknownFields = ObjectArrayList.EMPTY;

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        GeneratedMessageLite.registerDefaultInstance(SettingsMessage.class, settingsMessage);
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Ordinal 0 asks for the memoized initialized state, and returning 1 reports the message
        // as always initialized; 2 builds the field layout, 3 makes a new instance and 5 returns
        // the default.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"", "", ListItem.class, ""};
                SettingsMessage settingsMessage = DEFAULT_INSTANCE;
                return GeneratedMessageLite.newMessageInfo(settingsMessage, "", objArr);
            case 3:
                return new SettingsMessage();
            case 4:
                return new ProtoMethodResult(7, null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final EntryListMessage getOptions() {
        EntryListMessage entryListMessage = this.options_;
        // An unset options field reads as EntryListMessage's default instance, so the getter never
        // returns null.
        if (entryListMessage == null) {
            return EntryListMessage.getDefaultInstance();
        }
        return entryListMessage;
    }

    public final ProtoList getUnknownFields() {
        return this.unknownFields;
    }
}
