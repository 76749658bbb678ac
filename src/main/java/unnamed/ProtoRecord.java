/*
 * A protocol buffer message with a repeated EndpointMessage field 1, an optional int64 timestamp
 * as field 2 and an optional string name as field 3. The parsing constructor fills these from a
 * CodedInputStream and records whether the two optional fields are present in presenceBits.
 * writeTo, getSerializedSize, equals, hashCode and isInitialized all consult those bits. Size,
 * hash code and the initialization check are cached in memoized fields after they are first
 * computed. Builders come from ProtoMessageBuilder through toBuilder and newBuilderForType.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtoRecord extends GeneratedMessageV3 implements com.google.protobuf.MessageOrBuilder {
  /**
   * -1 means not yet checked, 0 means the check failed and 1 means it passed.
   */
  public byte memoizedIsInitialized = -1;
  
  public List items;
  
  public long timestamp;
  
  /**
   * Holds either a String or the raw ByteString from parsing. getName swaps in the decoded String
   * when the bytes are valid UTF-8.
   */
  public volatile Object name;
  
  /**
   * Bit 0 marks the timestamp as present and bit 1 marks the name as present.
   */
  public int presenceBits;
  
  public static final ProtoRecord DEFAULT_INSTANCE = new ProtoRecord();
  
  public ProtoRecord() {
    this.items = Collections.emptyList();
    this.timestamp = 0L;
    this.name = "";
  }
  
  public static boolean access$1600() {
    return GeneratedMessageV3.alwaysUseFieldBuilders;
  }
  
  public static UnknownFieldSet getUnknownFieldsOf(ProtoRecord record) {
    return record.unknownFields;
  }
  
  public static final MessageParser PARSER = new MessageParser(25);
  
  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }
  
  public static boolean usesFieldBuilders() {
    return GeneratedMessageV3.alwaysUseFieldBuilders;
  }
  
  @Override
  public final Message.Builder newBuilderForType() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  
  @Override
  public final boolean equals(Object other) {
    if (other == this)
      return true; 
    if (!(other instanceof ProtoRecord))
      return super.equals(other); 
    ProtoRecord record = (ProtoRecord)other;
    // Presence must match, and optional values are compared only when present. So a record with
    // timestamp set to 0 differs from one whose timestamp is unset.
    boolean bool = this.items.equals(record.items) && hasTimestamp() == record.hasTimestamp();
    if (hasTimestamp())
      bool = bool && this.timestamp == record.timestamp; 
    boolean bool1 = bool && hasName() == record.hasName();
    if (hasName())
      bool1 = bool1 && getName().equals(record.getName()); 
    return bool1 && this.unknownFields.equals(record.unknownFields);
  }
  
  @Override
  public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
    return new ProtoMessageBuilder((com.google.protobuf.GeneratedMessageV3.BuilderParent)parent);
  }
  
  /**
   * Reads tags until tag 0, or until parseUnknownField rejects a tag. A tag is the field number
   * shifted left 3 plus the wire type: 10 is field 1 length-delimited, 16 is field 2 varint and 26
   * is field 3 length-delimited. Any other tag goes to the unknown-field set.
   */
  public ProtoRecord(CodedInputStream stream, ExtensionRegistryLite registry) throws com.google.protobuf.InvalidProtocolBufferException {
    this();
    // Forces a NullPointerException for a null registry before anything is read.
    registry.getClass();
    UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
    boolean done = false;
    int mutableBits = 0;
    try {
      while (!done) {
        int tag = stream.readTag();
        if (tag == 0) {
          done = true;
        } else if (tag == 10) {
          // The default empty list cannot be added to, so a new ArrayList is made for the first
          // item, and mutableBits records that it was replaced.
          if ((mutableBits & 1) != 1) {
            this.items = new ArrayList<>();
            mutableBits |= 1;
          } 
          this.items.add(stream.readMessage(EndpointMessage.PARSER, registry));
        } else if (tag == 16) {
          this.presenceBits |= 1;
          this.timestamp = stream.readInt64();
        } else if (tag == 26) {
          // Kept as bytes; UTF-8 decoding waits until getName.
          ByteString bytes = stream.readBytes();
          this.presenceBits |= 2;
          this.name = bytes;
        } else if (!parseUnknownField(stream, builder, registry, tag)) {
          done = true;
        } 
      } 
    } catch (com.google.protobuf.InvalidProtocolBufferException exception) {
      // Attaches the partly built record to the exception before rethrowing.
      exception.setUnfinishedMessage(this);
      throw exception;
    } catch (IOException exception) {
      // Other I/O errors are wrapped so callers see only InvalidProtocolBufferException, also
      // carrying the partial record.
      com.google.protobuf.InvalidProtocolBufferException parseException = new com.google.protobuf.InvalidProtocolBufferException(exception);
      parseException.setUnfinishedMessage(this);
      throw parseException;
    } finally {
      // Runs on success and failure alike, making the item list and unknown fields unmodifiable.
      if ((mutableBits & 1) == 1)
        this.items = Collections.unmodifiableList(this.items); 
      this.unknownFields = builder.build();
      makeExtensionsImmutable();
    } 
  }
  
  public ProtoRecord(GeneratedMessageV3.Builder builder) {
    super(builder);
  }
  
  @Override
  public final int getSerializedSize() {
    // -1 means the size has not been computed yet.
    int i = this.memoizedSize;
    if (i != -1)
      return i; 
    int size = 0;
    // Counts every item, then the timestamp and name only if presenceBits marks them, then the
    // unknown fields.
    for (i = 0; i < this.items.size(); i++)
      size += CodedOutputStream.computeMessageSize(1, (MessageLite)this.items.get(i)); 
    if ((this.presenceBits & 1) == 1)
      size += CodedOutputStream.computeInt64Size(2, this.timestamp); 
    i = size;
    if ((this.presenceBits & 0x2) == 2)
      i = size + GeneratedMessageV3.computeStringSize(3, this.name); 
    i += this.unknownFields.getSerializedSize();
    this.memoizedSize = i;
    return i;
  }
  
  @Override
  public final int hashCode() {
    int i = this.memoizedHashCode;
    if (i != 0)
      return i; 
    // A value of 0 means the hash has not been computed. Each present field is passed through
    // WindowUtils.mixHash with 37, its field number and 53, then its value hash is added. An empty
    // item list and absent optional fields add nothing.
    i = EndpointProto.recordDescriptor.hashCode() + 779;
    if (this.items.size() > 0)
      i = WindowUtils.mixHash(i, 37, 1, 53) + this.items.hashCode(); 
    if (hasTimestamp())
      i = WindowUtils.mixHash(i, 37, 2, 53) + com.google.protobuf.Internal.hashLong(this.timestamp); 
    int j = (hasName() ? WindowUtils.mixHash(i, 37, 3, 53) + getName().hashCode() : i) * 29;
    return this.memoizedHashCode = this.unknownFields.hashCode() + j;
  }
  
  public final boolean hasName() {
    return ((this.presenceBits & 0x2) == 2);
  }
  
  @Override
  public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    GeneratedMessageV3.FieldAccessorTable fieldAccessorTable = EndpointProto.recordFieldAccessorTable;
    fieldAccessorTable.ensureFieldAccessorsInitialized(ProtoRecord.class, (Class) ProtoMessageBuilder.class);
    return fieldAccessorTable;
  }
  
  @Override
  public final Message getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
  
  @Override
  public final boolean isInitialized() {
    byte b = this.memoizedIsInitialized;
    if (b == 1)
      return true; 
    if (b == 0)
      return false; 
    // Both optional fields must be present and every item must itself be initialized. The result
    // is cached in memoizedIsInitialized.
    if (!hasTimestamp()) {
      this.memoizedIsInitialized = 0;
      return false;
    } 
    if (!hasName()) {
      this.memoizedIsInitialized = 0;
      return false;
    } 
    for (int i = 0; i < this.items.size(); i++) {
      if (!((EndpointMessage)this.items.get(i)).isInitialized()) {
        this.memoizedIsInitialized = 0;
        return false;
      } 
    } 
    this.memoizedIsInitialized = 1;
    return true;
  }
  
  public final boolean hasTimestamp() {
    return ((this.presenceBits & 1) == 1);
  }
  
  @Override
  public final ProtoMessageBuilder toBuilder() {
    ProtoMessageBuilder protoMessageBuilder;
    // The default instance gets an empty builder; any other record copies its fields into a new
    // one.
    if (this == DEFAULT_INSTANCE) {
      protoMessageBuilder = new ProtoMessageBuilder();
    } else {
      protoMessageBuilder = new ProtoMessageBuilder();
      protoMessageBuilder.mergeFromMessage(this);
    } 
    return protoMessageBuilder;
  }
  
  @Override
  public final void writeTo(CodedOutputStream stream) throws IOException {
    // Writes fields in number order, matching getSerializedSize, and writes optional fields only
    // when present.
    for (int i = 0; i < this.items.size(); i++)
      stream.writeMessage(1, (MessageLite)this.items.get(i)); 
    if ((this.presenceBits & 1) == 1)
      stream.writeInt64(2, this.timestamp); 
    if ((this.presenceBits & 0x2) == 2)
      GeneratedMessageV3.writeString(stream, 3, this.name); 
    this.unknownFields.writeTo(stream);
  }
  
  /**
   * Decodes a ByteString name as UTF-8. The String is cached back only when the bytes are valid
   * UTF-8, so invalid bytes are decoded again on every call.
   */
  public final String getName() {
    Object object = this.name;
    if (object instanceof String)
      return (String)object; 
    ByteString byteString = (ByteString)object;
    String str = byteString.toStringUtf8();
    if (byteString.isValidUtf8())
      this.name = str; 
    return str;
  }
}
