/*
 * Protocol Buffers builder for ProtoRecord, holding a repeated items field, a timestamp and a
 * name. The items live either in a plain list or, once ensureFieldBuilder runs, in a
 * RepeatedFieldBuilderV3. bitField records whether the list is owned and which scalar fields were
 * set. mergeFromMessage and mergeFromStream fold other records in, buildPartial copies the state
 * and presence bits into a new ProtoRecord, and build adds the initialization check. The generic
 * overrides delegate to GeneratedMessageV3.Builder and narrow the result.
 */
package unnamed;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Message;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtoMessageBuilder extends GeneratedMessageV3.Builder implements com.google.protobuf.MessageOrBuilder {
    /**
     * Once created, the field builder owns the items and the list field is set to null, so only
     * one of the two holds them at a time.
     */
    public RepeatedFieldBuilderV3 fieldBuilder;
    /**
     * Starts as a shared empty list. Bit 0x1 of bitField says whether it is this builder's own
     * mutable ArrayList.
     */
    public List items = Collections.emptyList();
    public long longValue;
    public Object text = "";
    /**
     * Bit 0x1 means items is a private mutable copy, 0x2 means the timestamp was set, and 0x4
     * means the name was set.
     */
    public int bitField;

    public ProtoMessageBuilder() {
        super(null);
        // When ProtoRecord.access$1600() returns true, the items move into a field builder at
        // once.
        if (ProtoRecord.access$1600()) {
            ensureFieldBuilder();
        }
    }

    @Override
    public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object object) {
        return (ProtoMessageBuilder) super.addRepeatedField(fieldDescriptor, object);
    }

    @Override
    public final Message build() {
        // buildPartial does no checks, and build throws the exception produced by
        // newUninitializedMessageException when required content is missing.
        ProtoRecord protoRecord = buildPartial();
        if (protoRecord.isInitialized()) {
            return protoRecord;
        }
        throw newUninitializedMessageException(protoRecord);
    }

    @Override
    public final GeneratedMessageV3.Builder clone() {
        return (ProtoMessageBuilder) super.clone();
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return EndpointProto.recordDescriptor;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return ProtoRecord.DEFAULT_INSTANCE;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable fieldAccessorTable = EndpointProto.recordFieldAccessorTable;
        // Binds the reflective field accessors to ProtoRecord and this builder before the table is
        // used.
        fieldAccessorTable.ensureFieldAccessorsInitialized(ProtoRecord.class, (Class) ProtoMessageBuilder.class);
        return fieldAccessorTable;
    }

    @Override
    public final GeneratedMessageV3.Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
        return (ProtoMessageBuilder) super.mergeUnknownFields(unknownFieldSet);
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(Message message) {
        // A ProtoRecord is merged field by field. Any other message goes through the base class's
        // reflective merge.
        if (message instanceof ProtoRecord) {
            mergeFromMessage((ProtoRecord) message);
        } else {
            super.mergeFrom(message);
        }
        return this;
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(CodedInputStream inputStream, ExtensionRegistryLite extensionRegistry) {
        mergeFromStream(inputStream, extensionRegistry);
        return this;
    }

    @Override
    public final GeneratedMessageV3.Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object object) {
        return (ProtoMessageBuilder) super.setField(fieldDescriptor, object);
    }

    @Override
    public final GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
        return (ProtoMessageBuilder) super.setUnknownFields(unknownFieldSet);
    }

    /**
     * The parent is not linked: GeneratedMessageV3.BuilderParent is protected and this builder is not
     * nested in its message, so changes made through it do not mark a parent builder dirty.
     */
    public ProtoMessageBuilder(Object parent) {
        super(null);
        if (ProtoRecord.access$1600()) {
            ensureFieldBuilder();
        }
    }

    public final void mergeFromStream(CodedInputStream inputStream, ExtensionRegistryLite extensionRegistry) {
        ProtoRecord parsedMessage = null;
        try {
            // parsePartialFrom skips the required-field check, so build is where that check
            // happens.
            parsedMessage = (ProtoRecord) ProtoRecord.PARSER.parsePartialFrom(inputStream, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException pe) {
            // keep whatever was parsed before the failure
            parsedMessage = (ProtoRecord) pe.getUnfinishedMessage();
            // unwrapIOException yields the underlying IOException when there is one. sneakyThrow
            // lets it leave undeclared, after the finally block has merged the partial message.
            throw sneakyThrow(pe.unwrapIOException());
        } finally {
            if (parsedMessage != null) {
                mergeFromMessage(parsedMessage);
            }
        }
    }

    public final void mergeFromMessage(ProtoRecord message) {
        // The shared default instance carries nothing to merge, so an identity check is enough.
        if (message == ProtoRecord.DEFAULT_INSTANCE) {
            return;
        }
        if (this.fieldBuilder == null) {
            if (!message.items.isEmpty()) {
                // An empty builder list simply shares the message's list, with bit 0x1 cleared so
                // the first later change copies it.
                if (this.items.isEmpty()) {
                    this.items = message.items;
                    this.bitField &= 0xFFFFFFFE;
                } else {
                    // The first append into a shared list copies it into an ArrayList and sets bit
                    // 0x1. Example: merging 2 items into an empty builder shares them, and merging
                    // 3 more then copies the 2 and appends to reach 5.
                    if ((this.bitField & 0x1) != 1) {
                        this.items = new ArrayList(this.items);
                        this.bitField |= 1;
                    }
                    List addAllInput = message.items;
                    this.items.addAll(addAllInput);
                }
                onChanged();
            }
        } else if (!message.items.isEmpty()) {
            // An empty field builder is disposed and the message list taken over. A new field
            // builder is made only if ProtoRecord.usesFieldBuilders() returns true; otherwise the
            // plain list stays.
            if (this.fieldBuilder.isEmpty()) {
                this.fieldBuilder.dispose();
                this.fieldBuilder = null;
                this.items = message.items;
                this.bitField &= 0xFFFFFFFE;
                this.fieldBuilder = ProtoRecord.usesFieldBuilders() ? ensureFieldBuilder() : null;
            } else {
                this.fieldBuilder.addAllMessages(message.items);
            }
        }
        // Scalars are overwritten only when the message marks them present, and each sets its own
        // bit.
        if (message.hasTimestamp()) {
            this.bitField |= 0x2;
            this.longValue = message.timestamp;
            this.onChanged();
        }
        if (message.hasName()) {
            this.bitField |= 0x4;
            this.text = message.name;
            this.onChanged();
        }
        // The message's unknown fields are merged in as well, so fields this builder does not
        // model are kept.
        ProtoMessageBuilder unknownFields = (ProtoMessageBuilder) this.mergeUnknownFields(ProtoRecord.getUnknownFieldsOf(message));
        this.onChanged();
    }

    public final RepeatedFieldBuilderV3 ensureFieldBuilder() {
        if (this.fieldBuilder == null) {
            // The list counts as mutable only when bit 0x1 is set, so a shared list is copied
            // before any change. The list field is then cleared.
            this.fieldBuilder = new RepeatedFieldBuilderV3(this.items, (this.bitField & 0x1) == 1, this.getParentForChildren(), this.isClean());
            this.items = null;
        }
        return this.fieldBuilder;
    }

    @Override
    public final ProtoRecord buildPartial() {

        ProtoRecord partialRecord = new ProtoRecord(this);
        int bitField = this.bitField;
        List items;
        if (this.fieldBuilder == null) {
            // An owned list is wrapped read-only and bit 0x1 cleared. The record and the builder
            // then share it, and the next builder change copies it again.
            if ((bitField & 0x1) == 1) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField &= 0xFFFFFFFE;
            }
            items = this.items;
        } else {
            items = this.fieldBuilder.build();
        }
        partialRecord.items = items;
        int presenceBits = 0;
        // Builder bits 0x2 and 0x4 become record presence bits 1 and 2. Example: bitField 0x6
        // gives presenceBits 3, and 0x4 gives 2.
        if ((bitField & 0x2) == 0x2) {
            presenceBits = 1;
        }
        // Timestamp and name are copied even when unset, so presence is known only from
        // presenceBits.
        partialRecord.timestamp = longValue;
        if ((bitField & 0x4) == 0x4) {
            presenceBits |= 2;
        }
        partialRecord.name = this.text;
        partialRecord.presenceBits = presenceBits;
        this.onBuilt();
        return partialRecord;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so a checked exception leaves undeclared. The
        // RuntimeException return type lets callers write throw before the call.
        throw (T) thrown;
    }
}
