/*
 * Immutable protobuf message holding an enum type_ (field 1) and ten optional nested messages
 * (fields 2 to 11), with presence recorded as bits in bitField0_. The parsing constructor reads
 * tags from a CodedInputStream. When a nested field occurs more than once it merges the new value
 * into the earlier one, and it sends unrecognised tags and enum values to unknownFields.
 * ConfigMessageBuilder, reached through newBuilder or toBuilder, is the other way to create
 * instances. writeTo, getSerializedSize, equals and hashCode all consult the same presence bits,
 * so a field counts only when its bit is set. Size, hash and the isInitialized result are memoized
 * on first use, which relies on the fields not changing after construction.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class ConfigMessage2 extends GeneratedMessageV3 implements com.google.protobuf.MessageOrBuilder {
    /**
     * Shared empty instance. toBuilder special-cases it, newBuilder starts from it, and
     * getDefaultInstanceForType returns it.
     */
    public static final ConfigMessage2 DEFAULT_INSTANCE = new ConfigMessage2();
    public static final MessageParser PARSER = new MessageParser(6);
    /**
     * Nested message fields stay null until parsed or set, and each getter substitutes the nested
     * type's DEFAULT_INSTANCE, so read them through the getters. Bits in bitField0_ are: 1 type_,
     * 2 payload_, 4 header_, 8 cipher_, 16 salt_, 32 nonce_, 64 tagDevice_, 128 meta_, 256
     * encryptConfig_ (field 11), 512 label_ (field 9) and 1024 extra_ (field 10). The last three
     * bits do not follow field-number order.
     */
    public AppInfo cipher_;
    public LogSource encryptConfig_;
    public ExperimentInfo extra_;
    public TelemetryData header_;
    public BytesMessage label_;
    public MetaMessage meta_;
    public NetworkInfo2 nonce_;
    public DeviceInfo salt_;
    public TagMessage tagDevice_;
    // Presence bits of the optional fields
    public int bitField0_;
    /**
     * Tri-state cache for isInitialized: -1 means not yet computed, 0 means known to be incomplete
     * and 1 means known to be complete.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Enum number for field 1. The no-arg constructor sets it to 1 without setting presence bit 1,
     * so hasType stays false until a recognised value is parsed or set.
     */
    public int type_;
    public ClientInfo2 payload_;

    /**
     * Builds from the default instance, so toBuilder takes its fresh-builder branch and no merge
     * is done.
     */
    public static ConfigMessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static boolean isAlwaysUseFieldBuilders() {
        return GeneratedMessageV3.alwaysUseFieldBuilders;
    }

    /**
     * Static access to another message's unknownFields, which the parsing constructor fills with
     * unrecognised tags and enum values.
     */
    public static UnknownFieldSet getUnknownFieldsOf(ConfigMessage2 message) {
        return message.unknownFields;
    }

    @Override
    public final FieldAccessorTable internalGetFieldAccessorTable() {
        // The accessor table comes from LogProto, and its accessors are bound to this class and
        // ConfigMessageBuilder before reflection-based field access uses it.
        FieldAccessorTable fieldAccessorTable = LogProto.configMessageFieldAccessorTable;
        fieldAccessorTable.ensureFieldAccessorsInitialized(ConfigMessage2.class, (Class) ConfigMessageBuilder.class);
        return fieldAccessorTable;
    }

    @Override
    public final ConfigMessageBuilder toBuilder() {
        ConfigMessageBuilder logRequestBuilder;
        // The default instance has nothing to copy, so it gets an empty builder. Any other
        // instance is merged into the new builder so that edits start from its current values.
        if (this == DEFAULT_INSTANCE) {
            logRequestBuilder = new ConfigMessageBuilder();
        } else {
            logRequestBuilder = new ConfigMessageBuilder();
            logRequestBuilder.mergeMessage(this);
        }
        return logRequestBuilder;
    }

    @Override
    public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        // Builder tied to a parent builder, for when this message is edited as a nested field of
        // another builder.
        return new ConfigMessageBuilder((com.google.protobuf.GeneratedMessageV3.BuilderParent) builderParent);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Objects of other types are handed to the superclass comparison rather than rejected
        // here.
        if (!(obj instanceof ConfigMessage2)) {
            return super.equals(obj);
        }
        ConfigMessage2 configMessage2 = (ConfigMessage2) obj;
        // Each field is compared first on presence and then, only when present, on value, so
        // whatever an unset field's backing reference holds is ignored. Each step ANDs with the
        // previous result, so one mismatch carries through to the final answer.
        boolean typeEqual = hasType() == configMessage2.hasType();
        if (hasType()) {
            typeEqual = typeEqual && this.type_ == configMessage2.type_;
        }
        boolean payloadEqual = typeEqual && hasPayload() == configMessage2.hasPayload();
        if (hasPayload()) {
            payloadEqual = payloadEqual && getPayload().equals(configMessage2.getPayload());
        }
        boolean headerEqual = payloadEqual && hasHeader() == configMessage2.hasHeader();
        if (hasHeader()) {
            headerEqual = headerEqual && getHeader().equals(configMessage2.getHeader());
        }
        boolean cipherEqual = headerEqual && hasCipher() == configMessage2.hasCipher();
        if (hasCipher()) {
            cipherEqual = cipherEqual && getCipher().equals(configMessage2.getCipher());
        }
        boolean saltEqual = cipherEqual && hasSalt() == configMessage2.hasSalt();
        if (hasSalt()) {
            saltEqual = saltEqual && getSalt().equals(configMessage2.getSalt());
        }
        boolean nonceEqual = saltEqual && hasNonce() == configMessage2.hasNonce();
        if (hasNonce()) {
            nonceEqual = nonceEqual && getNonce().equals(configMessage2.getNonce());
        }
        boolean tagEqual = nonceEqual && hasTag() == configMessage2.hasTag();
        if (hasTag()) {
            tagEqual = tagEqual && getTag().equals(configMessage2.getTag());
        }
        boolean metaEqual = tagEqual && hasMeta() == configMessage2.hasMeta();
        if (hasMeta()) {
            metaEqual = metaEqual && getMeta().equals(configMessage2.getMeta());
        }
        boolean encryptConfigEqual = metaEqual && hasEncryptConfig() == configMessage2.hasEncryptConfig();
        if (hasEncryptConfig()) {
            encryptConfigEqual = encryptConfigEqual && getEncryptConfig().equals(configMessage2.getEncryptConfig());
        }
        boolean labelEqual = encryptConfigEqual && hasLabel() == configMessage2.hasLabel();
        if (hasLabel()) {
            labelEqual = labelEqual && getLabel().equals(configMessage2.getLabel());
        }
        boolean extraEqual = labelEqual && hasExtra() == configMessage2.hasExtra();
        if (hasExtra()) {
            extraEqual = extraEqual && getExtra().equals(configMessage2.getExtra());
        }
        // Unknown fields take part, so two messages that differ only in unrecognised data compare
        // unequal.
        return extraEqual && this.unknownFields.equals(configMessage2.unknownFields);
    }

    /**
     * Never returns null: an unset payload_ yields ClientInfo2.DEFAULT_INSTANCE, so use hasPayload
     * to tell an unset field from an empty one. The other getters follow the same pattern.
     */
    public final ClientInfo2 getPayload() {
        ClientInfo2 clientInfo2 = this.payload_;
        return clientInfo2 == null ? ClientInfo2.DEFAULT_INSTANCE : clientInfo2;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public final TelemetryData getHeader() {
        TelemetryData telemetryData = this.header_;
        return telemetryData == null ? TelemetryData.DEFAULT_INSTANCE : telemetryData;
    }

    public final AppInfo getCipher() {
        AppInfo appInfo = this.cipher_;
        return appInfo == null ? AppInfo.DEFAULT_INSTANCE : appInfo;
    }

    @Override
    public final int getSerializedSize() {
        // memoizedSize is -1 until the first computation, and after that the cached value is
        // returned unchanged.
        int cached = this.memoizedSize;
        if (cached != -1) {
            return cached;
        }
        // Each present field adds the size of its tag plus its encoded value. The checks go in
        // field-number order 1 to 11, which is why bit 256 (field 11) is tested after bits 512 and
        // 1024. The set of fields counted must match what writeTo emits.
        int size = (this.bitField0_ & 1) == 1 ? CodedOutputStream.computeEnumSize(1, this.type_) + 0 : 0;
        if ((this.bitField0_ & 2) == 2) {
            size += CodedOutputStream.computeMessageSize(2, getPayload());
        }
        if ((this.bitField0_ & 4) == 4) {
            size += CodedOutputStream.computeMessageSize(3, getHeader());
        }
        if ((this.bitField0_ & 8) == 8) {
            size += CodedOutputStream.computeMessageSize(4, getCipher());
        }
        if ((this.bitField0_ & 16) == 16) {
            size += CodedOutputStream.computeMessageSize(5, getSalt());
        }
        if ((this.bitField0_ & 32) == 32) {
            size += CodedOutputStream.computeMessageSize(6, getNonce());
        }
        if ((this.bitField0_ & 64) == 64) {
            size += CodedOutputStream.computeMessageSize(7, getTag());
        }
        if ((this.bitField0_ & 128) == 128) {
            size += CodedOutputStream.computeMessageSize(8, getMeta());
        }
        if ((this.bitField0_ & 512) == 512) {
            size += CodedOutputStream.computeMessageSize(9, getLabel());
        }
        if ((this.bitField0_ & 1024) == 1024) {
            size += CodedOutputStream.computeMessageSize(10, getExtra());
        }
        if ((this.bitField0_ & 256) == 256) {
            size += CodedOutputStream.computeMessageSize(11, getEncryptConfig());
        }
        // Unknown fields kept from parsing are written back out, so their size belongs in the
        // total.
        int serializedSize = this.unknownFields.getSerializedSize() + size;
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    public final LogSource getEncryptConfig() {
        LogSource logSource = this.encryptConfig_;
        return logSource == null ? LogSource.DEFAULT_INSTANCE : logSource;
    }

    public final TagMessage getTag() {
        TagMessage tagMessage = this.tagDevice_;
        return tagMessage == null ? TagMessage.DEFAULT_INSTANCE : tagMessage;
    }

    public final DeviceInfo getSalt() {
        DeviceInfo deviceInfo = this.salt_;
        return deviceInfo == null ? DeviceInfo.DEFAULT_INSTANCE : deviceInfo;
    }

    public final boolean hasCipher() {
        return (this.bitField0_ & 8) == 8;
    }

    public final NetworkInfo2 getNonce() {
        NetworkInfo2 networkInfo2 = this.nonce_;
        return networkInfo2 == null ? NetworkInfo2.DEFAULT_INSTANCE : networkInfo2;
    }

    public final ExperimentInfo getExtra() {
        ExperimentInfo experimentInfo = this.extra_;
        return experimentInfo == null ? ExperimentInfo.DEFAULT_INSTANCE : experimentInfo;
    }

    @Override
    public final int hashCode() {
        // 0 means not yet computed. A hash that itself comes out as 0 is recomputed on every call
        // but stays correct.
        int cached = this.memoizedHashCode;
        if (cached != 0) {
            return cached;
        }
        // Seeding from the descriptor's hash keeps messages of different types with the same field
        // values from hashing alike.
        int hash = LogProto.configMessageDescriptor.hashCode() + 779;
        if (hasType()) {
            // Each present field mixes the running hash with its field number through
            // WindowUtils.mixHash and then adds the value's hash. Absent fields contribute
            // nothing, consistent with equals ignoring them. Field 11 is mixed before fields 9 and
            // 10, and reordering these steps would change every resulting hash.
            hash = WindowUtils.mixHash(hash, 37, 1, 53) + this.type_;
        }
        if (hasPayload()) {
            hash = WindowUtils.mixHash(hash, 37, 2, 53) + getPayload().hashCode();
        }
        if (hasHeader()) {
            hash = WindowUtils.mixHash(hash, 37, 3, 53) + getHeader().hashCode();
        }
        if (hasCipher()) {
            hash = WindowUtils.mixHash(hash, 37, 4, 53) + getCipher().hashCode();
        }
        if (hasSalt()) {
            hash = WindowUtils.mixHash(hash, 37, 5, 53) + getSalt().hashCode();
        }
        if (hasNonce()) {
            hash = WindowUtils.mixHash(hash, 37, 6, 53) + getNonce().hashCode();
        }
        if (hasTag()) {
            hash = WindowUtils.mixHash(hash, 37, 7, 53) + getTag().hashCode();
        }
        if (hasMeta()) {
            hash = WindowUtils.mixHash(hash, 37, 8, 53) + getMeta().hashCode();
        }
        if (hasEncryptConfig()) {
            hash = WindowUtils.mixHash(hash, 37, 11, 53) + getEncryptConfig().hashCode();
        }
        if (hasLabel()) {
            hash = WindowUtils.mixHash(hash, 37, 9, 53) + getLabel().hashCode();
        }
        if (hasExtra()) {
            hash = WindowUtils.mixHash(hash, 37, 10, 53) + getExtra().hashCode();
        }
        // Unknown fields are added last, in line with equals comparing them.
        int hashCode = this.unknownFields.hashCode() + ((hash * 29) + 0);
        this.memoizedHashCode = hashCode;
        return hashCode;
    }

    public final boolean hasExtra() {
        return (this.bitField0_ & 1024) == 1024;
    }

    public final boolean hasEncryptConfig() {
        return (this.bitField0_ & 256) == 256;
    }

    public final MetaMessage getMeta() {
        MetaMessage metaMessage = this.meta_;
        return metaMessage == null ? MetaMessage.DEFAULT_INSTANCE : metaMessage;
    }

    @Override
    public final Message.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public final boolean isInitialized() {
        // A memoized 0 or 1 is returned at once; only -1 runs the checks below.
        byte state = this.memoizedIsInitialized;
        if (state == 1) {
            return true;
        }
        if (state == 0) {
            return false;
        }
        // type_ is the only field whose absence alone fails validation.
        if (!hasType()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        // Each present nested message must itself be initialized. These checks cover payload
        // through label, while extra and encryptConfig are not examined here.
        if (hasPayload() && !getPayload().isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        if (hasHeader() && !getHeader().isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        if (hasCipher() && !getCipher().isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        if (hasSalt() && !getSalt().isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        if (hasNonce() && !getNonce().isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        if (hasTag() && !getTag().isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        if (hasMeta() && !getMeta().isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        if (hasLabel() && !getLabel().isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        // The positive result is cached as well, which assumes the message does not change
        // afterwards.
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    public final boolean hasType() {
        return (this.bitField0_ & 1) == 1;
    }

    public final boolean hasLabel() {
        return (this.bitField0_ & 512) == 512;
    }

    /**
     * The parsing constructor runs this first, so parsing starts with type_ at 1 and every
     * presence bit clear.
     */
    public ConfigMessage2() {
        this.type_ = 1;
    }

    public final boolean hasHeader() {
        return (this.bitField0_ & 4) == 4;
    }

    public final BytesMessage getLabel() {
        BytesMessage bytesMessage = this.label_;
        return bytesMessage == null ? BytesMessage.DEFAULT_INSTANCE : bytesMessage;
    }

    public final boolean hasMeta() {
        return (this.bitField0_ & 128) == 128;
    }

    public final boolean hasNonce() {
        return (this.bitField0_ & 32) == 32;
    }

    public final boolean hasPayload() {
        return (this.bitField0_ & 2) == 2;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Present fields are written in ascending field number, so field 11 (bit 256) is tested
        // last. writeMessage length-prefixes each nested message from that message's own
        // serialized size.
        if ((this.bitField0_ & 1) == 1) {
            codedOutputStream.writeEnum(1, this.type_);
        }
        if ((this.bitField0_ & 2) == 2) {
            codedOutputStream.writeMessage(2, getPayload());
        }
        if ((this.bitField0_ & 4) == 4) {
            codedOutputStream.writeMessage(3, getHeader());
        }
        if ((this.bitField0_ & 8) == 8) {
            codedOutputStream.writeMessage(4, getCipher());
        }
        if ((this.bitField0_ & 16) == 16) {
            codedOutputStream.writeMessage(5, getSalt());
        }
        if ((this.bitField0_ & 32) == 32) {
            codedOutputStream.writeMessage(6, getNonce());
        }
        if ((this.bitField0_ & 64) == 64) {
            codedOutputStream.writeMessage(7, getTag());
        }
        if ((this.bitField0_ & 128) == 128) {
            codedOutputStream.writeMessage(8, getMeta());
        }
        if ((this.bitField0_ & 512) == 512) {
            codedOutputStream.writeMessage(9, getLabel());
        }
        if ((this.bitField0_ & 1024) == 1024) {
            codedOutputStream.writeMessage(10, getExtra());
        }
        if ((this.bitField0_ & 256) == 256) {
            codedOutputStream.writeMessage(11, getEncryptConfig());
        }
        // Unrecognised data captured during parsing is re-emitted after the known fields.
        this.unknownFields.writeTo(codedOutputStream);
    }

    public final boolean hasTag() {
        return (this.bitField0_ & 64) == 64;
    }

    public final boolean hasSalt() {
        return (this.bitField0_ & 16) == 16;
    }

    public ConfigMessage2(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) {
        this();
        // Throws a NullPointerException when no registry is passed, before any input is read.
        extensionRegistry.getClass();
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        boolean z = false;
        try {
            // Reads tagged fields until the end of input or an end-group tag
            while (!z) {
                try {
                    int tag = codedInputStream.readTag();
                    // Builders are reset to null on each pass. One is created only when its field
                    // is already present, and that non-null builder selects the merge path below.
                    LogSourceBuilder logSourceBuilder = null;
                    SettingsBuilder eventLogBuilder = null;
                    TelemetryDataBuilder telemetryDataBuilder = null;
                    AppInfoBuilder appInfoBuilder = null;
                    DeviceInfoBuilder deviceInfoBuilder = null;
                    NetworkInfo2Builder networkInfoBuilder = null;
                    TagBuilder tagMessageBuilder = null;
                    MetaMessageBuilder metaMessageBuilder = null;
                    EventInfoBuilder bytesMessageBuilder = null;
                    TagMessageBuilder experimentInfoBuilder = null;
                    // A tag packs (fieldNumber << 3) | wireType. So 8 is field 1 as a varint, 18
                    // is field 2 length-delimited, and so on up to 90 = (11 << 3) | 2 for field
                    // 11. Tag 0 marks the end of input.
                    if (tag == 0) {
                        z = true;
                    } else if (tag != 8) {
                        if (tag != 18) {
                            if (tag != 26) {
                                if (tag != 34) {
                                    if (tag != 42) {
                                        if (tag != 50) {
                                            if (tag != 58) {
                                                if (tag != 66) {
                                                    if (tag != 74) {
                                                        if (tag != 82) {
                                                            if (tag != 90) {
                                                                // Any other tag goes to the unknown field set,
                                                                // including a known field number arriving with an
                                                                // unexpected wire type. A false return ends parsing.
                                                                if (!parseUnknownField(codedInputStream, unknownFieldsBuilder, extensionRegistry, tag)) {
                                                                    z = true;
                                                                }
                                                            } else {
                                                                // A field seen a second time is not simply replaced.
                                                                // The earlier value becomes a builder, the newly
                                                                // read value is merged over it, and the combined
                                                                // result is stored. For example, a first occurrence
                                                                // that sets one subfield and a second that sets
                                                                // another leave a value with both set.
                                                                if ((this.bitField0_ & 256) == 256) {
                                                                    logSourceBuilder = this.encryptConfig_.toBuilder();
                                                                }
                                                                LogSource logSource = (LogSource) codedInputStream.readMessage(LogSource.PARSER, extensionRegistry);
                                                                this.encryptConfig_ = logSource;
                                                                if (logSourceBuilder != null) {
                                                                    logSourceBuilder.mergeFrom(logSource);
                                                                    this.encryptConfig_ = logSourceBuilder.buildPartial();
                                                                }
                                                                // The bit is set only after a successful read, so a
                                                                // failed first occurrence leaves the field marked
                                                                // absent.
                                                                this.bitField0_ |= 256;
                                                            }
                                                        } else {
                                                            // extra_ merges through mergeTagMessage instead of
                                                            // mergeFrom but keeps the same read-then-merge
                                                            // order.
                                                            if ((this.bitField0_ & 1024) == 1024) {
                                                                experimentInfoBuilder = this.extra_.toBuilder();
                                                            }
                                                            ExperimentInfo experimentInfo = (ExperimentInfo) codedInputStream.readMessage(ExperimentInfo.PARSER, extensionRegistry);
                                                            this.extra_ = experimentInfo;
                                                            if (experimentInfoBuilder != null) {
                                                                experimentInfoBuilder.mergeTagMessage(experimentInfo);
                                                                this.extra_ = experimentInfoBuilder.buildPartial();
                                                            }
                                                            this.bitField0_ |= 1024;
                                                        }
                                                    } else {
                                                        if ((this.bitField0_ & 512) == 512) {
                                                            bytesMessageBuilder = this.label_.toBuilder();
                                                        }
                                                        BytesMessage bytesMessage = (BytesMessage) codedInputStream.readMessage(BytesMessage.PARSER, extensionRegistry);
                                                        this.label_ = bytesMessage;
                                                        if (bytesMessageBuilder != null) {
                                                            bytesMessageBuilder.mergeFrom(bytesMessage);
                                                            this.label_ = bytesMessageBuilder.buildPartial();
                                                        }
                                                        this.bitField0_ |= 512;
                                                    }
                                                } else {
                                                    if ((this.bitField0_ & 128) == 128) {
                                                        metaMessageBuilder = this.meta_.toBuilder();
                                                    }
                                                    MetaMessage metaMessage = (MetaMessage) codedInputStream.readMessage(MetaMessage.PARSER, extensionRegistry);
                                                    this.meta_ = metaMessage;
                                                    if (metaMessageBuilder != null) {
                                                        metaMessageBuilder.mergeFrom(metaMessage);
                                                        this.meta_ = metaMessageBuilder.buildPartial();
                                                    }
                                                    this.bitField0_ |= 128;
                                                }
                                            } else {
                                                if ((this.bitField0_ & 64) == 64) {
                                                    tagMessageBuilder = this.tagDevice_.toBuilder();
                                                }
                                                TagMessage tagMessage = (TagMessage) codedInputStream.readMessage(TagMessage.PARSER, extensionRegistry);
                                                this.tagDevice_ = tagMessage;
                                                if (tagMessageBuilder != null) {
                                                    tagMessageBuilder.mergeFrom(tagMessage);
                                                    this.tagDevice_ = tagMessageBuilder.buildPartial();
                                                }
                                                this.bitField0_ |= 64;
                                            }
                                        } else {
                                            if ((this.bitField0_ & 32) == 32) {
                                                networkInfoBuilder = this.nonce_.toBuilder();
                                            }
                                            NetworkInfo2 networkInfo2 = (NetworkInfo2) codedInputStream.readMessage(NetworkInfo2.PARSER, extensionRegistry);
                                            this.nonce_ = networkInfo2;
                                            if (networkInfoBuilder != null) {
                                                networkInfoBuilder.mergeFrom(networkInfo2);
                                                this.nonce_ = networkInfoBuilder.buildPartial();
                                            }
                                            this.bitField0_ |= 32;
                                        }
                                    } else {
                                        if ((this.bitField0_ & 16) == 16) {
                                            deviceInfoBuilder = this.salt_.toBuilder();
                                        }
                                        DeviceInfo deviceInfo = (DeviceInfo) codedInputStream.readMessage(DeviceInfo.PARSER, extensionRegistry);
                                        this.salt_ = deviceInfo;
                                        if (deviceInfoBuilder != null) {
                                            deviceInfoBuilder.mergeFrom(deviceInfo);
                                            this.salt_ = deviceInfoBuilder.buildPartial();
                                        }
                                        this.bitField0_ |= 16;
                                    }
                                } else {
                                    if ((this.bitField0_ & 8) == 8) {
                                        appInfoBuilder = this.cipher_.toBuilder();
                                    }
                                    AppInfo appInfo = (AppInfo) codedInputStream.readMessage(AppInfo.PARSER, extensionRegistry);
                                    this.cipher_ = appInfo;
                                    if (appInfoBuilder != null) {
                                        appInfoBuilder.mergeFrom(appInfo);
                                        this.cipher_ = appInfoBuilder.buildPartial();
                                    }
                                    this.bitField0_ |= 8;
                                }
                            } else {
                                if ((this.bitField0_ & 4) == 4) {
                                    telemetryDataBuilder = this.header_.toBuilder();
                                }
                                TelemetryData telemetryData = (TelemetryData) codedInputStream.readMessage(TelemetryData.PARSER, extensionRegistry);
                                this.header_ = telemetryData;
                                if (telemetryDataBuilder != null) {
                                    telemetryDataBuilder.mergeFrom(telemetryData);
                                    this.header_ = telemetryDataBuilder.buildPartial();
                                }
                                this.bitField0_ |= 4;
                            }
                        } else {
                            if ((this.bitField0_ & 2) == 2) {
                                eventLogBuilder = this.payload_.toBuilder();
                            }
                            ClientInfo2 clientInfo2 = (ClientInfo2) codedInputStream.readMessage(ClientInfo2.PARSER, extensionRegistry);
                            this.payload_ = clientInfo2;
                            if (eventLogBuilder != null) {
                                // payload_ merges through mergeFromMessage, with the same
                                // read-then-merge order as the other fields.
                                eventLogBuilder.mergeFromMessage(clientInfo2);
                                this.payload_ = eventLogBuilder.buildPartial();
                            }
                            this.bitField0_ |= 2;
                        }
                    } else {
                        // readEnum returns the raw number, and ClientType2.forNumber decides
                        // whether it is a known value.
                        int value = codedInputStream.readEnum();
                        // Unrecognised enum values are kept as unknown fields
                        if (ClientType2.forNumber(value) == null) {
                            // Stored as a varint under field 1 so that writeTo re-emits it. type_
                            // and bit 1 keep whatever they held before.
                            unknownFieldsBuilder.mergeVarintField(1, value);
                        } else {
                            this.bitField0_ |= 1;
                            this.type_ = value;
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // Attaching this partly filled message lets the caller see what was read
                    // before the error.
                    e.setUnfinishedMessage(this);
                    throw e;
                } catch (IOException ioException) {
                    // Plain I/O errors are wrapped so that callers see a single exception type,
                    // which also carries the partial message.
                    com.google.protobuf.InvalidProtocolBufferException parseException = new com.google.protobuf.InvalidProtocolBufferException(ioException);
                    parseException.setUnfinishedMessage(this);
                    throw parseException;
                }
            }
        } catch (Throwable thrown) {
            // The constructor declares no checked exceptions, so sneakyThrow rethrows whatever was
            // caught unchanged instead of wrapping it.
            throw sneakyThrow(thrown);
        } finally {
            // Runs on both success and failure, so a partial message attached to an exception
            // still has its unknown fields set.
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }
    }

    /**
     * Only superclass state is taken from the builder here; this constructor assigns none of the
     * fields declared above.
     */
    public ConfigMessage2(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs and the original
        // throwable propagates. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
