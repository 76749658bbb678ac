/*
 * Protobuf message with two optional int32 fields: sequenceNumber as field 1 and timeoutMs as
 * field 2. bitField0_ records which of them were set. The parsing constructor fills the fields
 * from a stream and keeps unrecognised fields so they are written back unchanged. Serialization,
 * size and hash follow the presence bits. Size, hash and the initialized check are cached in memo
 * fields after the first call. The message counts as initialized only when sequenceNumber is
 * present.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class TelemetryData extends GeneratedMessageV3 implements com.google.protobuf.MessageOrBuilder {
    /**
     * Bit value 1 marks sequenceNumber_ as set and bit value 2 marks timeoutMs_, since the int
     * fields alone cannot tell 0 from absent.
     */
    public int bitField0_;
    public int sequenceNumber_;
    public int timeoutMs_;
    /**
     * Cached isInitialized result: -1 means not computed, 0 means false and 1 means true.
     */
    public byte memoizedIsInitialized;
    public static final TelemetryData DEFAULT_INSTANCE = new TelemetryData();
    public static final MessageParser PARSER = new MessageParser(4);

    public TelemetryData(GeneratedMessageV3.Builder builder) {
        super(builder);
        this.memoizedIsInitialized = (byte)-1;
    }

    public TelemetryData() {
        this.memoizedIsInitialized = (byte)-1;
        this.sequenceNumber_ = 0;
        this.timeoutMs_ = 0;
    }

    public static UnknownFieldSet unknownFieldsOf(TelemetryData message) {
        return message.unknownFields;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public TelemetryData(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        this();
        // A null registry is rejected with NullPointerException before any bytes are read.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        } else {
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

            try {
                boolean done = false;
                while (!done) {
                    // A tag is the field number shifted left by 3 plus the wire type, so 8 is
                    // field 1 and 16 is field 2, both varint. Tag 0 (end of input) stops the loop,
                    // and so does parseUnknownField returning false. All other tags are kept as
                    // unknown fields.
                    int tag = input.readTag();
                    if (tag == 8) {
                        this.bitField0_ |= 1;
                        this.sequenceNumber_ = input.readInt32();
                    } else if (tag == 16) {
                        this.bitField0_ |= 2;
                        this.timeoutMs_ = input.readInt32();
                    } else if (tag == 0 || !this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                        done = true;
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // The partly filled message is attached so callers can see what was read before
                // the error.
                e.setUnfinishedMessage(this);
                throw sneakyThrow(e);
            } catch (IOException e) {
                com.google.protobuf.InvalidProtocolBufferException exception = new com.google.protobuf.InvalidProtocolBufferException(e);
                exception.setUnfinishedMessage(this);
                throw sneakyThrow(exception);
            } finally {
                // This runs on success and failure alike, so even a partial message carries its
                // unknown fields.
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }
        }
    }

    @Override
    public final FieldAccessorTable internalGetFieldAccessorTable() {
        FieldAccessorTable table = LogProto.telemetryDataAccessorTable;
        table.ensureFieldAccessorsInitialized(TelemetryData.class, TelemetryDataBuilder.class);
        return table;
    }

    public final boolean hasSequenceNumber() {
        return (this.bitField0_ & 1) == 1;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else if (!this.hasSequenceNumber()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Only fields whose presence bit is set are written, in field-number order, followed by
        // the unknown fields.
        if ((this.bitField0_ & 1) == 1) {
            output.writeInt32(1, this.sequenceNumber_);
        }

        if ((this.bitField0_ & 2) == 2) {
            output.writeInt32(2, this.timeoutMs_);
        }

        this.unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            // The size is cached in memoizedSize. A sequenceNumber of 5 alone takes 2 bytes, one
            // for the tag and one for the varint. A negative int32 takes 11 bytes because it is
            // sign-extended to a 10-byte varint.
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeInt32Size(1, this.sequenceNumber_);
            }

            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeInt32Size(2, this.timeoutMs_);
            }

            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof TelemetryData)) {
            return super.equals(obj);
        } else {
            TelemetryData other = (TelemetryData)obj;
            // Presence must match first, and a value is compared only when its field is present,
            // so an unset field's stored value is ignored.
            boolean result = this.hasSequenceNumber() == other.hasSequenceNumber();
            if (this.hasSequenceNumber()) {
                result = result && this.sequenceNumber_ == other.sequenceNumber_;
            }

            result = result && ((this.bitField0_ & 2) == 2) == ((other.bitField0_ & 2) == 2);
            if ((this.bitField0_ & 2) == 2) {
                result = result && this.timeoutMs_ == other.timeoutMs_;
            }

            result = result && this.unknownFields.equals(other.unknownFields);
            return result;
        }
    }

    @Override
    public final int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            // Starts from 779 plus the descriptor hash, then folds in each present field and its
            // number through WindowUtils.mixHash, then the unknown fields. A result of 0 is
            // recomputed on every call.
            int hash = 779;
            hash = hash + LogProto.telemetryDataDescriptor.hashCode();
            if (this.hasSequenceNumber()) {
                hash = WindowUtils.mixHash(hash, 37, 1, 53) + this.sequenceNumber_;
            }

            if ((this.bitField0_ & 2) == 2) {
                hash = WindowUtils.mixHash(hash, 37, 2, 53) + this.timeoutMs_;
            }

            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    @Override
    public final TelemetryDataBuilder toBuilder() {
        TelemetryDataBuilder builder;
        // The default instance yields an empty builder, and any other message is copied into the
        // new builder with mergeFrom.
        if (this == DEFAULT_INSTANCE) {
            builder = new TelemetryDataBuilder();
        } else {
            builder = new TelemetryDataBuilder();
            builder.mergeFrom(this);
        }
        return builder;
    }

    @Override
    public final Message.Builder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new TelemetryDataBuilder((com.google.protobuf.GeneratedMessageV3.BuilderParent)parent);
    }

    // Relance l'exception sans la déclarer.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns. The unchecked cast lets a checked exception escape, and the return type
        // only allows callers to write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
