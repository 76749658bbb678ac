/*
 * Lets one Builder class serve four message types. The constructor picks the default instance that
 * matches kind and hands it to the GeneratedMessageLite.Builder constructor, which builds from it.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Builder the lite messages hand out for NEW_BUILDER; kind selects the message type it builds:
 * 0 SettingsProto, 5 EntryListMessage, 6 ItemMessage, 7 SettingsMessage.
 */
public final class ProtoMethodResult extends GeneratedMessageLite.Builder {
    public final int kind;

    public ProtoMethodResult(int kind) {
        // The default instance is looked up in a static call inside the super argument. An unknown
        // kind throws IllegalArgumentException before any builder exists.
        super(defaultInstanceOf(kind));
        this.kind = kind;
    }

    /**
     * Ignores its second argument and behaves exactly as ProtoMethodResult(kind).
     */
    public ProtoMethodResult(int kind, Object unused) {
        this(kind);
    }

    private static GeneratedMessageLite defaultInstanceOf(int kind) {
        switch (kind) {
            case 0:
                return SettingsProto.getDefaultInstance();
            case 5:
                return EntryListMessage.getDefaultInstance();
            case 6:
                return ItemMessage.getDefaultInstance();
            case 7:
                return SettingsMessage.getDefaultInstance();
            default:
                throw new IllegalArgumentException("Unknown builder kind: " + kind);
        }
    }
}
