/*
 * Builds a generated message from a protobuf input stream, picking the message class by the kind
 * fixed at construction. Each case hands the stream and extension registry straight to that
 * class's parsing constructor, and AbstractParser's parse methods reach this code through
 * parsePartialFrom.
 */
package unnamed;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

/**
 * The PARSER of the generated messages; kind selects the message type it parses.
 */
public final class MessageParser extends AbstractParser {
    /**
     * Accepted values are 4 to 16 and 25; any other value is stored without complaint and only
     * fails once a parse is attempted.
     */
    public final int kind;

    public MessageParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final MessageLite parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Example: a parser made with kind 11 returns an AppInfo, while one made with kind 3
        // throws IllegalStateException, which is unchecked, rather than
        // InvalidProtocolBufferException.
        switch (this.kind) {
            case 4:
                return new TelemetryData(input, extensionRegistry);
            case 5:
                return new BytesMessage(input, extensionRegistry);
            case 6:
                return new ConfigMessage2(input, extensionRegistry);
            case 7:
                return new ClientInfo2(input, extensionRegistry);
            case 8:
                return new ExperimentInfo(input, extensionRegistry);
            case 9:
                return new EndpointMessage(input, extensionRegistry);
            case 10:
                return new SignedBytesMessage(input, extensionRegistry);
            case 11:
                return new AppInfo(input, extensionRegistry);
            case 12:
                return new DeviceInfo(input, extensionRegistry);
            case 13:
                return new LogSource(input, extensionRegistry);
            case 14:
                return new MetaMessage(input, extensionRegistry);
            case 15:
                return new NetworkInfo2(input, extensionRegistry);
            case 16:
                return new TagMessage(input, extensionRegistry);
            case 25:
                return new ProtoRecord(input, extensionRegistry);
            default:
                throw new IllegalStateException("Unknown message kind: " + this.kind);
        }
    }
}
