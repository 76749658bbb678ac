/*
 * Protocol buffer message with three optional byte fields, numbered 1 to 3. Parsing fills the
 * fields and sets one presence bit for each field it reads. writeTo, getSerializedSize, equals and
 * hashCode all check those bits, so a field counts only when its bit is set, even if its bytes are
 * empty. Size and hash are computed once and cached. Unrecognised fields are kept as unknown
 * fields and written back out.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Key, signature and tag bytes. Built by BytesMessageBuilder.
 */
public final class SignedBytesMessage extends GeneratedMessageV3 {
    /**
     * Shared empty message with no presence bits set; toBuilder and newBuilderForType rely on its
     * identity.
     */
    public static final SignedBytesMessage DEFAULT_INSTANCE = new SignedBytesMessage();
    public static final MessageParser PARSER = new MessageParser(10);
    /**
     * Presence bits, one per field in declaration order.
     */
    public int bitField0;
    public ByteString keyBytes_;
    public ByteString valueBytes_;
    public ByteString tagBytes_;
    /**
     * Cached isInitialized result: -1 not yet computed, 0 false, 1 true.
     */
    public byte memoizedIsInitialized = -1;

    /**
     * Starts every field as empty bytes so the getters never return null; the presence bits stay
     * 0.
     */
    public SignedBytesMessage() {
        this.keyBytes_ = ByteString.EMPTY;
        this.valueBytes_ = ByteString.EMPTY;
        this.tagBytes_ = ByteString.EMPTY;
    }

    public SignedBytesMessage(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    /**
     * Parsing constructor: reads fields until the end of input; fields it does not know are kept as
     * unknown fields. On failure the partly read message goes with the exception.
     */
    public SignedBytesMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this();
        // Throws NullPointerException at once when no registry is given.
        extensionRegistry.getClass();
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // A tag is the field number shifted left by three, ORed with wire type 2 for
                // length-delimited bytes. Field 1 gives 10, field 2 gives 18 and field 3 gives 26.
                // A tag of 0 means the input has ended.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 10:
                        this.bitField0 |= 1;
                        this.keyBytes_ = input.readBytes();
                        break;
                    case 18:
                        this.bitField0 |= 2;
                        this.valueBytes_ = input.readBytes();
                        break;
                    case 26:
                        this.bitField0 |= 4;
                        this.tagBytes_ = input.readBytes();
                        break;
                    default:
                        // Stores the field as an unknown field; a false return stops the loop.
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached so a caller can still inspect what was read.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so even an unfinished message has its unknown
            // fields set.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    /**
     * Static access to the inherited unknown fields for code outside this class.
     */
    public static UnknownFieldSet unknownFieldsOf(SignedBytesMessage message) {
        return message.unknownFields;
    }

    public final boolean hasKeyBytes() {
        return (this.bitField0 & 1) == 1;
    }

    public final ByteString getKeyBytes() {
        return this.keyBytes_;
    }

    public final boolean hasSignature() {
        return (this.bitField0 & 2) == 2;
    }

    public final ByteString getSignature() {
        return this.valueBytes_;
    }

    public final boolean hasTagBytes() {
        return (this.bitField0 & 4) == 4;
    }

    public final ByteString getTagBytes() {
        return this.tagBytes_;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return EndpointProto.signedBytesFieldAccessorTable.ensureFieldAccessorsInitialized(SignedBytesMessage.class, (Class) BytesMessageBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        byte state = this.memoizedIsInitialized;
        if (state == 1) {
            return true;
        }
        if (state == 0) {
            return false;
        }
        // No field is required, so the check succeeds and caches 1 for later calls.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in field-number order and only when present. Unknown fields are appended
        // last, so a parsed message writes back everything it read.
        if ((this.bitField0 & 1) == 1) {
            output.writeBytes(1, this.keyBytes_);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeBytes(2, this.valueBytes_);
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeBytes(3, this.tagBytes_);
        }
        this.unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        // memoizedSize starts at -1, meaning not yet computed. Once it is set, it is returned on
        // later calls without rechecking the fields.
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0 & 1) == 1) {
            size += CodedOutputStream.computeBytesSize(1, this.keyBytes_);
        }
        if ((this.bitField0 & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, this.valueBytes_);
        }
        if ((this.bitField0 & 4) == 4) {
            size += CodedOutputStream.computeBytesSize(3, this.tagBytes_);
        }
        size += this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SignedBytesMessage)) {
            // Any other kind of object falls back to the base class comparison.
            return super.equals(obj);
        }
        SignedBytesMessage other = (SignedBytesMessage) obj;
        // Presence is compared before content, so a field set to empty bytes differs from a field
        // that is absent.
        if (hasKeyBytes() != other.hasKeyBytes()) {
            return false;
        }
        if (hasKeyBytes() && !(this.keyBytes_.equals(other.keyBytes_))) {
            return false;
        }
        if (hasSignature() != other.hasSignature()) {
            return false;
        }
        if (hasSignature() && !(this.valueBytes_.equals(other.valueBytes_))) {
            return false;
        }
        if (hasTagBytes() != other.hasTagBytes()) {
            return false;
        }
        if (hasTagBytes() && !(this.tagBytes_.equals(other.tagBytes_))) {
            return false;
        }
        return this.unknownFields.equals(other.unknownFields);
    }

    @Override
    public final int hashCode() {
        // 0 counts as not yet computed, so a hash that really comes out as 0 is recomputed on each
        // call.
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        }
        // Starts from the message descriptor's hash. Each present field then mixes its number and
        // its bytes' hash into the running value, and the unknown fields are folded in last.
        int hash = 779 + EndpointProto.signedBytesDescriptor.hashCode();
        if (hasKeyBytes()) {
            hash = WindowUtils.mixHash(hash, 37, 1, 53) + this.keyBytes_.hashCode();
        }
        if (hasSignature()) {
            hash = WindowUtils.mixHash(hash, 37, 2, 53) + this.valueBytes_.hashCode();
        }
        if (hasTagBytes()) {
            hash = WindowUtils.mixHash(hash, 37, 3, 53) + this.tagBytes_.hashCode();
        }
        hash = (29 * hash) + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    @Override
    public final BytesMessageBuilder toBuilder() {
        BytesMessageBuilder builder = new BytesMessageBuilder();
        // The default instance has nothing to copy, so the merge is skipped.
        if (this != DEFAULT_INSTANCE) {
            builder.mergeFromMessage(this);
        }
        return builder;
    }

    @Override
    public final Message.Builder newBuilderForType() {
        // Gives a fresh empty builder, because toBuilder skips the merge for the default instance.
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // A builder tied to a parent builder, with no fields copied into it.
        return new BytesMessageBuilder(parent);
    }
}
