/*
 * Protocol buffer builder for ClientInfo2 messages with four optional fields: mode, level, data
 * bytes and timeoutSeconds. bitField0 tracks which fields are present, with bits 0x1 to 0x8 in
 * that order. buildPartial copies all four values into a new message and carries over only the
 * presence bits that are set; build also rejects a result that is not initialized. Merging from
 * another ClientInfo2, either directly or by parsing a CodedInputStream, copies only the fields
 * the other message has set, followed by its unknown fields.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class SettingsBuilder
        extends com.google.protobuf.GeneratedMessageV3.Builder<SettingsBuilder>
        implements com.google.protobuf.MessageOrBuilder {
    /**
     * Presence bits: 0x1 mode, 0x2 level, 0x4 data, 0x8 timeoutSeconds.
     */
    public int bitField0;
    public int mode;
    public int level;
    public ByteString data;
    public long timeoutSeconds;

    public final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable table = LogProto.clientInfo2FieldAccessorTable;
        // The shared accessor table is prepared for ClientInfo2 and this builder before it is
        // returned for reflective field access.
        table.ensureFieldAccessorsInitialized(ClientInfo2.class, SettingsBuilder.class);
        return table;
    }

    public SettingsBuilder() {
        super(null);
        // Forces initialization of the default instance
        ClientInfo2 instance = ClientInfo2.DEFAULT_INSTANCE;

        this.data = ByteString.EMPTY;
        // Defaults apply even when no field has been set. A builder with nothing set builds a
        // message with empty data, timeoutSeconds 86340 and bitField0 0.
        this.timeoutSeconds = 86340;
    }

    /**
     * The parent is not linked: GeneratedMessageV3.BuilderParent is protected and this builder is not
     * nested in its message, so changes made through it do not mark a parent builder dirty.
     */
    public SettingsBuilder(Object parent) {
        // Passes a null parent, so onChanged calls on this builder notify no enclosing builder.
        super(null);
        // Forces initialization of the default instance
        ClientInfo2 instance = ClientInfo2.DEFAULT_INSTANCE;

        this.data = ByteString.EMPTY;
        this.timeoutSeconds = 86340;
    }

    public final Descriptors.Descriptor getDescriptorForType() {
        return LogProto.clientInfo2Descriptor;
    }

    public final ClientInfo2 getDefaultInstanceForType() {
        return ClientInfo2.DEFAULT_INSTANCE;
    }

    public final ClientInfo2 build() {
        ClientInfo2 result = buildPartial();
        // isInitialized is checked on the finished message, and a failure is thrown through
        // newUninitializedMessageException.
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    public final ClientInfo2 buildPartial() {
        ClientInfo2 result = new ClientInfo2(this);
        int from_bitField0_ = this.bitField0;
        int to_bitField0_ = 0;
        // Values are copied whether or not their bit is set; only the presence bits are filtered.
        // For example, bitField0 0x5 gives the result bits 0x5, but it still receives the current
        // level and timeoutSeconds.
        if ((from_bitField0_ & 0x00000001) == 0x00000001 ) {
            to_bitField0_ |= 0x00000001;
        }
        result.mode = this.mode;
        if ((from_bitField0_ & 0x00000002) == 0x00000002) {
            to_bitField0_ |= 0x00000002;
        }
        result.level = this.level;
        if ((from_bitField0_ & 0x00000004) == 0x00000004) {
            to_bitField0_ |= 0x00000004;
        }
        result.data = this.data;
        if ((from_bitField0_ & 0x00000008) == 0x00000008) {
            to_bitField0_ |= 0x00000008;
        }
        result.timeoutSeconds = this.timeoutSeconds;

        result.bitField0 = to_bitField0_;
        // onBuilt runs after the result is complete and its bits are assigned.
        onBuilt();
        return result;
    }

    public final SettingsBuilder clone() {
        return (SettingsBuilder) super.clone();
    }

    public final SettingsBuilder setField(Descriptors.FieldDescriptor field, Object value) {
        return (SettingsBuilder) super.setField(field, value);
    }

    public final SettingsBuilder addRepeatedField(
            Descriptors.FieldDescriptor field, Object value) {
        return (SettingsBuilder) super.addRepeatedField(field, value);
    }

    public final SettingsBuilder setUnknownFields(UnknownFieldSet unknownFields) {
        return (SettingsBuilder) super.setUnknownFields(unknownFields);
    }

    public final SettingsBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return (SettingsBuilder) super.mergeUnknownFields(unknownFields);
    }

    public final SettingsBuilder mergeFrom(Message other) {
        // A ClientInfo2 is merged field by field. Any other Message goes to the reflective merge
        // in the superclass.
        if (other instanceof ClientInfo2) {
            mergeFromMessage((ClientInfo2) other);
            return this;
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public final void mergeFromMessage(ClientInfo2 other) {
        // Merging the default instance returns at once, so its unknown fields are not merged
        // either.
        if (other == ClientInfo2.DEFAULT_INSTANCE) return;
        if (other.hasMode()) {
            int value = other.mode;
            this.bitField0 |= 0x00000001;
            this.mode = value;
            onChanged();
        }
        // level and data are tested on the bit field directly, while mode and timeoutSeconds go
        // through has methods; all four follow the same pattern.
        if (((other.bitField0 & 0x00000002) == 0x00000002 ? true : false)) {
            int value = other.level;
            this.bitField0 |= 0x00000002;
            this.level = value;
            onChanged();
        }
        if (((other.bitField0 & 0x00000004) == 0x00000004 ? true : false)) {
            ByteString value = other.data;
            // A null data value throws before its bit is set. mode and level, when present, have
            // already been merged by then.
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0 |= 0x00000004;
            this.data = value;
            onChanged();
        }
        if (other.hasTimeoutSeconds()) {
            long value = other.timeoutSeconds;
            this.bitField0 |= 0x00000008;
            this.timeoutSeconds = value;
            onChanged();
        }
        // Unknown fields are merged after the known ones, and onChanged runs once more for them.
        super.mergeUnknownFields(ClientInfo2.unknownFieldsOf(other));
        onChanged();
    }

    public final void mergeFromInput(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        ClientInfo2 parsedMessage = null;
        try {
            parsedMessage = (ClientInfo2) ClientInfo2.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // When parsing fails, the partial message is kept. The finally block merges it before
            // the unwrapped IOException propagates, so truncated input that carried mode still
            // sets mode before the throw.
            parsedMessage = (ClientInfo2) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeFromMessage(parsedMessage);
            }
        }
    }

    public final SettingsBuilder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        mergeFromInput(input, extensionRegistry);
        return this;
    }
}
