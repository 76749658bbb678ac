/*
 * Builds ConfigMessage2 instances from one type number and ten optional sub-messages, each tracked
 * by its own bit in bitField0. A sub-message is held either in its plain value field or, once a
 * SingleFieldBuilderV3 exists for it, inside that builder, and the value field is then nulled;
 * mergeMessage and buildPartial check the builder before the value. A ConfigMessage2 passed to
 * mergeFrom, and bytes read from a CodedInputStream by parseAndMerge, both reach mergeMessage.
 * buildPartial copies the bits and current sub-messages into a new message, and build also rejects
 * an uninitialized result.
 */
package unnamed;

import java.io.IOException;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Message;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

public final class ConfigMessageBuilder extends GeneratedMessageV3.Builder implements com.google.protobuf.MessageOrBuilder {
    /**
     * Presence bits: 1 is type_, then 2, 4, 8 and so on up to 1024 cover the sub-messages in the
     * declared order of the value fields, from clientInfo_ to experimentInfo_. setType and
     * mergeMessage set these bits, and buildPartial copies them unchanged.
     */
    public int bitField0;
    /**
     * Nested builders are created lazily. While one is non-null it owns its sub-message, and the
     * matching value field below is null.
     */
    public SingleFieldBuilderV3 appInfoBuilder;
    public SingleFieldBuilderV3 clientInfoBuilder;
    public SingleFieldBuilderV3 deviceInfoBuilder;
    public SingleFieldBuilderV3 gmsInfoBuilder;
    public SingleFieldBuilderV3 networkInfoBuilder;
    public SingleFieldBuilderV3 telephonyInfoBuilder;
    public SingleFieldBuilderV3 timeInfoBuilder;
    public SingleFieldBuilderV3 logSourceBuilder;
    public SingleFieldBuilderV3 eventInfoBuilder;
    public SingleFieldBuilderV3 experimentInfoBuilder;
    /**
     * Starts at 1 with its presence bit clear. setType replaces it with a ClientType2 number.
     */
    public int type_ = 1;
    /**
     * Value fields stay null until set or merged. buildPartial passes a null through to the
     * message when no builder exists.
     */
    public ClientInfo2 clientInfo_ = null;
    public TelemetryData gmsInfo_ = null;
    public AppInfo appInfo_ = null;
    public DeviceInfo deviceInfo_ = null;
    public NetworkInfo2 networkInfo_ = null;
    public TagMessage telephonyInfo_ = null;
    public MetaMessage timeInfo_ = null;
    public LogSource logSource_ = null;
    public BytesMessage eventInfo_ = null;
    public ExperimentInfo experimentInfo_ = null;

    /**
     * Runs from both constructors. When ConfigMessage2.isAlwaysUseFieldBuilders() is true, it
     * creates a nested builder for every sub-message up front. Each builder is seeded from the
     * current value, or from the default instance when that value is null.
     */
    public final void maybeForceBuilderInitialization() {
        if (ConfigMessage2.isAlwaysUseFieldBuilders()) {
            // Each block below seeds a new builder from the value field, or from the default
            // instance when that field is null. It passes isClean() so the nested builder starts
            // in the same clean state as this one.
            SingleFieldBuilderV3 clientInfoFieldBuilder = clientInfoBuilder;
            if (clientInfoFieldBuilder == null) {
                ClientInfo2 clientInfo;
                if (clientInfoFieldBuilder == null) {
                    clientInfo = clientInfo_;
                    if (clientInfo == null) {
                        clientInfo = ClientInfo2.DEFAULT_INSTANCE;
                    }
                } else {
                    clientInfo = (ClientInfo2) clientInfoFieldBuilder.getMessage();
                }
                // getParentForChildren lets the nested builder report its changes back to this
                // builder.
                clientInfoBuilder = new SingleFieldBuilderV3(clientInfo, getParentForChildren(), isClean());
                // Nulling the value hands ownership to the builder, so every later read goes
                // through clientInfoBuilder.
                clientInfo_ = null;
            }
            SingleFieldBuilderV3 gmsInfoFieldBuilder = gmsInfoBuilder;
            if (gmsInfoFieldBuilder == null) {
                TelemetryData gmsInfo;
                if (gmsInfoFieldBuilder == null) {
                    gmsInfo = gmsInfo_;
                    if (gmsInfo == null) {
                        gmsInfo = TelemetryData.DEFAULT_INSTANCE;
                    }
                } else {
                    gmsInfo = (TelemetryData) gmsInfoFieldBuilder.getMessage();
                }
                gmsInfoBuilder = new SingleFieldBuilderV3(gmsInfo, getParentForChildren(), isClean());
                gmsInfo_ = null;
            }
            SingleFieldBuilderV3 appInfoFieldBuilder = appInfoBuilder;
            if (appInfoFieldBuilder == null) {
                AppInfo appInfo;
                if (appInfoFieldBuilder == null) {
                    appInfo = appInfo_;
                    if (appInfo == null) {
                        appInfo = AppInfo.DEFAULT_INSTANCE;
                    }
                } else {
                    appInfo = (AppInfo) appInfoFieldBuilder.getMessage();
                }
                appInfoBuilder = new SingleFieldBuilderV3(appInfo, getParentForChildren(), isClean());
                appInfo_ = null;
            }
            SingleFieldBuilderV3 deviceInfoFieldBuilder = deviceInfoBuilder;
            if (deviceInfoFieldBuilder == null) {
                DeviceInfo deviceInfo;
                if (deviceInfoFieldBuilder == null) {
                    deviceInfo = deviceInfo_;
                    if (deviceInfo == null) {
                        deviceInfo = DeviceInfo.DEFAULT_INSTANCE;
                    }
                } else {
                    deviceInfo = (DeviceInfo) deviceInfoFieldBuilder.getMessage();
                }
                deviceInfoBuilder = new SingleFieldBuilderV3(deviceInfo, getParentForChildren(), isClean());
                deviceInfo_ = null;
            }
            SingleFieldBuilderV3 networkInfoFieldBuilder = networkInfoBuilder;
            if (networkInfoFieldBuilder == null) {
                NetworkInfo2 networkInfo;
                if (networkInfoFieldBuilder == null) {
                    networkInfo = networkInfo_;
                    if (networkInfo == null) {
                        networkInfo = NetworkInfo2.DEFAULT_INSTANCE;
                    }
                } else {
                    networkInfo = (NetworkInfo2) networkInfoFieldBuilder.getMessage();
                }
                networkInfoBuilder = new SingleFieldBuilderV3(networkInfo, getParentForChildren(), isClean());
                networkInfo_ = null;
            }
            SingleFieldBuilderV3 telephonyInfoFieldBuilder = telephonyInfoBuilder;
            if (telephonyInfoFieldBuilder == null) {
                TagMessage telephonyInfo;
                if (telephonyInfoFieldBuilder == null) {
                    telephonyInfo = telephonyInfo_;
                    if (telephonyInfo == null) {
                        telephonyInfo = TagMessage.DEFAULT_INSTANCE;
                    }
                } else {
                    telephonyInfo = (TagMessage) telephonyInfoFieldBuilder.getMessage();
                }
                telephonyInfoBuilder = new SingleFieldBuilderV3(telephonyInfo, getParentForChildren(), isClean());
                telephonyInfo_ = null;
            }
            SingleFieldBuilderV3 timeInfoFieldBuilder = timeInfoBuilder;
            if (timeInfoFieldBuilder == null) {
                MetaMessage timeInfo;
                if (timeInfoFieldBuilder == null) {
                    timeInfo = timeInfo_;
                    if (timeInfo == null) {
                        timeInfo = MetaMessage.DEFAULT_INSTANCE;
                    }
                } else {
                    timeInfo = (MetaMessage) timeInfoFieldBuilder.getMessage();
                }
                timeInfoBuilder = new SingleFieldBuilderV3(timeInfo, getParentForChildren(), isClean());
                timeInfo_ = null;
            }
            // These two sub-messages reuse their lazy getters, which follow the same
            // seed-then-null steps.
            getLogSourceFieldBuilder();
            getEventInfoFieldBuilder();
            SingleFieldBuilderV3 experimentInfoFieldBuilder = experimentInfoBuilder;
            if (experimentInfoFieldBuilder == null) {
                ExperimentInfo experimentInfo;
                if (experimentInfoFieldBuilder == null) {
                    experimentInfo = experimentInfo_;
                    if (experimentInfo == null) {
                        experimentInfo = ExperimentInfo.DEFAULT_INSTANCE;
                    }
                } else {
                    experimentInfo = (ExperimentInfo) experimentInfoFieldBuilder.getMessage();
                }
                experimentInfoBuilder = new SingleFieldBuilderV3(experimentInfo, getParentForChildren(), isClean());
                experimentInfo_ = null;
            }
        }
    }

    @Override
    public final GeneratedMessageV3.Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
        // Delegates to the generic builder and returns this for chaining. The next override does
        // the same, and mergeUnknownFields casts the superclass result back to this type.
        super.setField(fieldDescriptor, obj);
        return this;
    }

    @Override
    public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
        super.addRepeatedField(fieldDescriptor, obj);
        return this;
    }

    @Override
    public final GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
        super.setUnknownFields(unknownFieldSet);
        return this;
    }

    @Override
    public final GeneratedMessageV3.Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
        return (ConfigMessageBuilder) super.mergeUnknownFields(unknownFieldSet);
    }

    public final void mergeMessage(ConfigMessage2 configMessage) {
        // The test compares identity, not equality. An empty but distinct message therefore still
        // runs the body and merges its unknown fields.
        if (configMessage == ConfigMessage2.DEFAULT_INSTANCE) {
            return;
        }
        if (configMessage.hasType()) {
            // An unrecognised number falls back to CLIENT_VERSION, so an unknown number from the
            // input is not copied as it stands.
            ClientType2 forNumber = ClientType2.forNumber(configMessage.type_);
            setType(forNumber == null ? ClientType2.CLIENT_VERSION : forNumber);
        }
        // Each present sub-message is merged into an already set, non-default value; otherwise it replaces it.
        if (configMessage.hasPayload()) {
            ClientInfo2 clientInfo = configMessage.getPayload();
            SingleFieldBuilderV3 singleFieldBuilderV3 = this.clientInfoBuilder;
            if (singleFieldBuilderV3 == null) {
                // Combines only when bit 2 is set and the current value is a real, non-default
                // message. For example, an existing payload with field A merged with an incoming
                // one with field B gives a payload with both; a first merge simply stores the
                // incoming object.
                if ((this.bitField0 & 2) == 2 && this.clientInfo_ != null && this.clientInfo_ != ClientInfo2.DEFAULT_INSTANCE) {
                    SettingsBuilder builder = ClientInfo2.DEFAULT_INSTANCE.toBuilder();
                    builder.mergeFrom(this.clientInfo_);
                    // The incoming value is merged second, so its set fields override those
                    // already present.
                    builder.mergeFrom(clientInfo);
                    // buildPartial skips the required-field check, which suits this intermediate
                    // result.
                    clientInfo = builder.buildPartial();
                }
                this.clientInfo_ = clientInfo;
                onChanged();
            } else {
                // When a builder exists, the builder performs the merge and sends its own change
                // notification, so onChanged is not called on this path.
                singleFieldBuilderV3.mergeFrom(clientInfo);
            }
            // The presence bit is set on both paths, even when the merged payload equals the
            // default.
            this.bitField0 |= 2;
        }
        // The nine blocks from here on repeat the payload pattern with bits 4 through 1024. Each
        // pairs one incoming field with its own value field and builder.
        if (configMessage.hasHeader()) {
            TelemetryData gmsInfo = configMessage.getHeader();
            SingleFieldBuilderV3 singleFieldBuilderV32 = this.gmsInfoBuilder;
            if (singleFieldBuilderV32 == null) {
                if ((this.bitField0 & 4) == 4 && this.gmsInfo_ != null && this.gmsInfo_ != TelemetryData.DEFAULT_INSTANCE) {
                    TelemetryDataBuilder builder = TelemetryData.DEFAULT_INSTANCE.toBuilder();
                    builder.mergeFrom(this.gmsInfo_);
                    builder.mergeFrom(gmsInfo);
                    gmsInfo = builder.buildPartial();
                }
                this.gmsInfo_ = gmsInfo;
                onChanged();
            } else {
                singleFieldBuilderV32.mergeFrom(gmsInfo);
            }
            this.bitField0 |= 4;
        }
        if (configMessage.hasCipher()) {
            AppInfo appInfo = configMessage.getCipher();
            SingleFieldBuilderV3 singleFieldBuilderV33 = this.appInfoBuilder;
            if (singleFieldBuilderV33 == null) {
                if ((this.bitField0 & 8) == 8 && this.appInfo_ != null && this.appInfo_ != AppInfo.DEFAULT_INSTANCE) {
                    AppInfoBuilder builder = AppInfo.DEFAULT_INSTANCE.toBuilder();
                    builder.mergeFrom(this.appInfo_);
                    builder.mergeFrom(appInfo);
                    appInfo = builder.buildPartial();
                }
                this.appInfo_ = appInfo;
                onChanged();
            } else {
                singleFieldBuilderV33.mergeFrom(appInfo);
            }
            this.bitField0 |= 8;
        }
        if (configMessage.hasSalt()) {
            DeviceInfo deviceInfo = configMessage.getSalt();
            SingleFieldBuilderV3 singleFieldBuilderV34 = this.deviceInfoBuilder;
            if (singleFieldBuilderV34 == null) {
                if ((this.bitField0 & 16) == 16 && this.deviceInfo_ != null && this.deviceInfo_ != DeviceInfo.DEFAULT_INSTANCE) {
                    DeviceInfoBuilder builder = DeviceInfo.DEFAULT_INSTANCE.toBuilder();
                    builder.mergeFrom(this.deviceInfo_);
                    builder.mergeFrom(deviceInfo);
                    deviceInfo = builder.buildPartial();
                }
                this.deviceInfo_ = deviceInfo;
                onChanged();
            } else {
                singleFieldBuilderV34.mergeFrom(deviceInfo);
            }
            this.bitField0 |= 16;
        }
        if (configMessage.hasNonce()) {
            NetworkInfo2 networkInfo = configMessage.getNonce();
            SingleFieldBuilderV3 singleFieldBuilderV35 = this.networkInfoBuilder;
            if (singleFieldBuilderV35 == null) {
                if ((this.bitField0 & 32) == 32 && this.networkInfo_ != null && this.networkInfo_ != NetworkInfo2.DEFAULT_INSTANCE) {
                    NetworkInfo2Builder builder = NetworkInfo2.DEFAULT_INSTANCE.toBuilder();
                    builder.mergeFrom(this.networkInfo_);
                    builder.mergeFrom(networkInfo);
                    networkInfo = builder.buildPartial();
                }
                this.networkInfo_ = networkInfo;
                onChanged();
            } else {
                singleFieldBuilderV35.mergeFrom(networkInfo);
            }
            this.bitField0 |= 32;
        }
        if (configMessage.hasTag()) {
            TagMessage telephonyInfo = configMessage.getTag();
            SingleFieldBuilderV3 singleFieldBuilderV36 = this.telephonyInfoBuilder;
            if (singleFieldBuilderV36 == null) {
                if ((this.bitField0 & 64) == 64 && this.telephonyInfo_ != null && this.telephonyInfo_ != TagMessage.DEFAULT_INSTANCE) {
                    TagBuilder builder = TagMessage.DEFAULT_INSTANCE.toBuilder();
                    builder.mergeFrom(this.telephonyInfo_);
                    builder.mergeFrom(telephonyInfo);
                    telephonyInfo = builder.buildPartial();
                }
                this.telephonyInfo_ = telephonyInfo;
                onChanged();
            } else {
                singleFieldBuilderV36.mergeFrom(telephonyInfo);
            }
            this.bitField0 |= 64;
        }
        if (configMessage.hasMeta()) {
            MetaMessage timeInfo = configMessage.getMeta();
            SingleFieldBuilderV3 singleFieldBuilderV37 = this.timeInfoBuilder;
            if (singleFieldBuilderV37 == null) {
                if ((this.bitField0 & 128) == 128 && this.timeInfo_ != null && this.timeInfo_ != MetaMessage.DEFAULT_INSTANCE) {
                    MetaMessageBuilder builder = MetaMessage.DEFAULT_INSTANCE.toBuilder();
                    builder.mergeFrom(this.timeInfo_);
                    builder.mergeFrom(timeInfo);
                    timeInfo = builder.buildPartial();
                }
                this.timeInfo_ = timeInfo;
                onChanged();
            } else {
                singleFieldBuilderV37.mergeFrom(timeInfo);
            }
            this.bitField0 |= 128;
        }
        if (configMessage.hasEncryptConfig()) {
            LogSource logSource = configMessage.getEncryptConfig();
            SingleFieldBuilderV3 singleFieldBuilderV38 = this.logSourceBuilder;
            if (singleFieldBuilderV38 == null) {
                if ((this.bitField0 & 256) == 256 && this.logSource_ != null && this.logSource_ != LogSource.DEFAULT_INSTANCE) {
                    LogSourceBuilder builder = LogSource.DEFAULT_INSTANCE.toBuilder();
                    builder.mergeFrom(this.logSource_);
                    builder.mergeFrom(logSource);
                    logSource = builder.buildPartial();
                }
                this.logSource_ = logSource;
                onChanged();
            } else {
                singleFieldBuilderV38.mergeFrom(logSource);
            }
            this.bitField0 |= 256;
        }
        if (configMessage.hasLabel()) {
            BytesMessage eventInfo = configMessage.getLabel();
            SingleFieldBuilderV3 singleFieldBuilderV39 = this.eventInfoBuilder;
            if (singleFieldBuilderV39 == null) {
                if ((this.bitField0 & 512) == 512 && this.eventInfo_ != null && this.eventInfo_ != BytesMessage.DEFAULT_INSTANCE) {
                    EventInfoBuilder builder = BytesMessage.DEFAULT_INSTANCE.toBuilder();
                    builder.mergeFrom(this.eventInfo_);
                    builder.mergeFrom(eventInfo);
                    eventInfo = builder.buildPartial();
                }
                this.eventInfo_ = eventInfo;
                onChanged();
            } else {
                singleFieldBuilderV39.mergeFrom(eventInfo);
            }
            this.bitField0 |= 512;
        }
        if (configMessage.hasExtra()) {
            ExperimentInfo experimentInfo = configMessage.getExtra();
            SingleFieldBuilderV3 singleFieldBuilderV310 = this.experimentInfoBuilder;
            if (singleFieldBuilderV310 == null) {
                if ((this.bitField0 & 1024) == 1024 && this.experimentInfo_ != null && this.experimentInfo_ != ExperimentInfo.DEFAULT_INSTANCE) {
                    // ExperimentInfo's toBuilder yields a TagMessageBuilder, whose merge method is
                    // mergeTagMessage rather than mergeFrom.
                    TagMessageBuilder builder = ExperimentInfo.DEFAULT_INSTANCE.toBuilder();
                    builder.mergeTagMessage(this.experimentInfo_);
                    builder.mergeTagMessage(experimentInfo);
                    experimentInfo = builder.buildPartial();
                }
                this.experimentInfo_ = experimentInfo;
                onChanged();
            } else {
                singleFieldBuilderV310.mergeFrom(experimentInfo);
            }
            this.bitField0 |= 1024;
        }
        // The input's unknown fields are merged after the known ones, followed by one more
        // onChanged covering the whole merge.
        super.mergeUnknownFields(ConfigMessage2.getUnknownFieldsOf(configMessage));
        onChanged();
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(Message message) {
        // Only a ConfigMessage2 takes the typed path. Any other message goes through the
        // reflective superclass merge, which matches fields by descriptor.
        if (message instanceof ConfigMessage2) {
            mergeMessage((ConfigMessage2) message);
            return this;
        }
        super.mergeFrom(message);
        return this;
    }

    @Override
    public final ConfigMessage2 getDefaultInstanceForType() {
        // The shared empty message returned here is the same instance that mergeMessage skips.
        return ConfigMessage2.DEFAULT_INSTANCE;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        // The descriptor and accessor table come from LogProto. The table is initialized on first
        // use and links fields to this builder's accessors by reflection.
        return LogProto.configMessageDescriptor;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return LogProto.configMessageFieldAccessorTable.ensureFieldAccessorsInitialized(ConfigMessage2.class, (Class) ConfigMessageBuilder.class);
    }

    public ConfigMessageBuilder() {
        // No parent is passed, so changes to this builder notify no enclosing builder.
        super(null);
        maybeForceBuilderInitialization();
    }

    /**
     * The parent is not linked: GeneratedMessageV3.BuilderParent is protected and this builder is not
     * nested in its message, so changes made through it do not mark a parent builder dirty.
     */
    public ConfigMessageBuilder(Object parent) {
        // The argument is not used, so this constructor behaves exactly like the no-argument one.
        super(null);
        maybeForceBuilderInitialization();
    }

    @Override
    public final ConfigMessage2 build() {
        ConfigMessage2 buildPartial = buildPartial();
        // The built message's isInitialized decides the outcome. On failure the partial message is
        // attached to the thrown exception, so the missing fields can be reported.
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw newUninitializedMessageException((Message) buildPartial);
    }

    @Override
    public final ConfigMessage2 buildPartial() {
        ConfigMessage2 configMessage = new ConfigMessage2(this);
        // Builder bits map one to one onto message bits. For example, a bitField0 of 5 (type and
        // header set) gives the message a bitField0_ of 5.
        int builderBits = this.bitField0;
        int messageBits = 0;
        if ((builderBits & 1) == 1) {
            messageBits = 1;
        }
        // type_ is copied whether or not bit 1 is set, so an unset type still carries the starting
        // value 1.
        configMessage.type_ = this.type_;
        if ((builderBits & 2) == 2) {
            messageBits |= 2;
        }
        // Each sub-message is copied whatever its bit: built from the builder when one exists,
        // otherwise taken from the raw value, which may be null.
        if (this.clientInfoBuilder == null) {
            configMessage.payload_ = this.clientInfo_;
        } else {
            configMessage.payload_ = (ClientInfo2) this.clientInfoBuilder.build();
        }
        if ((builderBits & 4) == 4) {
            messageBits |= 4;
        }
        if (this.gmsInfoBuilder == null) {
            configMessage.header_ = this.gmsInfo_;
        } else {
            configMessage.header_ = (TelemetryData) this.gmsInfoBuilder.build();
        }
        if ((builderBits & 8) == 8) {
            messageBits |= 8;
        }
        if (this.appInfoBuilder == null) {
            configMessage.cipher_ = this.appInfo_;
        } else {
            configMessage.cipher_ = (AppInfo) this.appInfoBuilder.build();
        }
        if ((builderBits & 16) == 16) {
            messageBits |= 16;
        }
        if (this.deviceInfoBuilder == null) {
            configMessage.salt_ = this.deviceInfo_;
        } else {
            configMessage.salt_ = (DeviceInfo) this.deviceInfoBuilder.build();
        }
        if ((builderBits & 32) == 32) {
            messageBits |= 32;
        }
        if (this.networkInfoBuilder == null) {
            configMessage.nonce_ = this.networkInfo_;
        } else {
            configMessage.nonce_ = (NetworkInfo2) this.networkInfoBuilder.build();
        }
        if ((builderBits & 64) == 64) {
            messageBits |= 64;
        }
        if (this.telephonyInfoBuilder == null) {
            configMessage.tagDevice_ = this.telephonyInfo_;
        } else {
            configMessage.tagDevice_ = (TagMessage) this.telephonyInfoBuilder.build();
        }
        if ((builderBits & 128) == 128) {
            messageBits |= 128;
        }
        if (this.timeInfoBuilder == null) {
            configMessage.meta_ = this.timeInfo_;
        } else {
            configMessage.meta_ = (MetaMessage) this.timeInfoBuilder.build();
        }
        if ((builderBits & 256) == 256) {
            messageBits |= 256;
        }
        if (this.logSourceBuilder == null) {
            configMessage.encryptConfig_ = this.logSource_;
        } else {
            configMessage.encryptConfig_ = (LogSource) this.logSourceBuilder.build();
        }
        if ((builderBits & 512) == 512) {
            messageBits |= 512;
        }
        if (this.eventInfoBuilder == null) {
            configMessage.label_ = this.eventInfo_;
        } else {
            configMessage.label_ = (BytesMessage) this.eventInfoBuilder.build();
        }
        if ((builderBits & 1024) == 1024) {
            messageBits |= 1024;
        }
        if (this.experimentInfoBuilder == null) {
            configMessage.extra_ = this.experimentInfo_;
        } else {
            configMessage.extra_ = (ExperimentInfo) this.experimentInfoBuilder.build();
        }
        configMessage.bitField0_ = messageBits;
        onBuilt();
        return configMessage;
    }

    @Override
    public final GeneratedMessageV3.Builder clone() {
        return (ConfigMessageBuilder) super.clone();
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        // Returns this so calls can chain; parseAndMerge does the actual reading and merging.
        parseAndMerge(codedInputStream, extensionRegistryLite);
        return this;
    }

    public final void parseAndMerge(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        ConfigMessage2 unfinishedMessage = null;
        ConfigMessage2 parsedMessage;
        try {
            try {
                // parsePartialFrom does not check required fields. A message missing them still
                // merges here, and only build would reject it.
                parsedMessage = (ConfigMessage2) ConfigMessage2.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // The partly read message is saved before rethrowing, so the outer handler can
                // merge it.
                unfinishedMessage = (ConfigMessage2) e.getUnfinishedMessage();
                // unwrapIOException rethrows the underlying IOException when one caused the parse
                // failure, and otherwise the protocol exception itself.
                throw e.unwrapIOException();
            }
        } catch (Throwable e) {
            // Whatever was read before the failure is still merged.
            if (unfinishedMessage != null) {
                mergeMessage(unfinishedMessage);
            }
            // The original failure still reaches the caller after the partial merge.
            throw e;
        }
        // The merge sits outside the try, so an exception thrown by mergeMessage is not handled as
        // a parse failure.
        mergeMessage(parsedMessage);
    }

    public final void setType(ClientType2 clientType) {
        // clientType must be non-null because its number is read. The bit and the value change
        // together, followed by one change notification.
        this.bitField0 |= 1;
        this.type_ = clientType.number;
        onChanged();
    }

    public final SingleFieldBuilderV3 getLogSourceFieldBuilder() {
        // Creates the builder on the first call, seeded from logSource_ or the default instance,
        // then nulls logSource_. Later calls return the same builder, so callers edit the
        // sub-message in place.
        SingleFieldBuilderV3 singleFieldBuilderV3 = this.logSourceBuilder;
        if (singleFieldBuilderV3 == null) {
            LogSource logSource;
            if (singleFieldBuilderV3 == null) {
                logSource = this.logSource_;
                if (logSource == null) {
                    logSource = LogSource.DEFAULT_INSTANCE;
                }
            } else {
                logSource = (LogSource) singleFieldBuilderV3.getMessage();
            }
            this.logSourceBuilder = new SingleFieldBuilderV3(logSource, getParentForChildren(), isClean());
            this.logSource_ = null;
        }
        return this.logSourceBuilder;
    }

    public final SingleFieldBuilderV3 getEventInfoFieldBuilder() {
        // Follows the same lazy steps as getLogSourceFieldBuilder for the eventInfo pair.
        // maybeForceBuilderInitialization calls both getters.
        SingleFieldBuilderV3 singleFieldBuilderV3 = this.eventInfoBuilder;
        if (singleFieldBuilderV3 == null) {
            BytesMessage bytesMessage;
            if (singleFieldBuilderV3 == null) {
                bytesMessage = this.eventInfo_;
                if (bytesMessage == null) {
                    bytesMessage = BytesMessage.DEFAULT_INSTANCE;
                }
            } else {
                bytesMessage = (BytesMessage) singleFieldBuilderV3.getMessage();
            }
            this.eventInfoBuilder = new SingleFieldBuilderV3(bytesMessage, getParentForChildren(), isClean());
            this.eventInfo_ = null;
        }
        return this.eventInfoBuilder;
    }
}
