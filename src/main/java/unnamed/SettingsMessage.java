package unnamed;

public final class SettingsMessage extends ProtoMessage {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int flags_;
    private EntryListMessage options_;
    private ProtoList unknownFields = ProtoArrayList.EMPTY_LIST;

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        ProtoMessage.registerDefaultInstance(SettingsMessage.class, settingsMessage);
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"", "", ListItem.class, ""};
                SettingsMessage settingsMessage = DEFAULT_INSTANCE;
                return new RawMessageInfo(settingsMessage, "", objArr);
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
        if (entryListMessage == null) {
            return EntryListMessage.getDefaultInstanceForType();
        }
        return entryListMessage;
    }

    public final ProtoList getUnknownFields() {
        return this.unknownFields;
    }
}
