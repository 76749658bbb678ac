/*
 * Protobuf builder for ExperimentInfo messages with three optional fields: a type code, a label
 * and a tick count. bitField records which fields were set. Merging and parsing copy in only the
 * fields present in the source. buildPartial copies all three values into a new message with the
 * same presence bits. The standard builder overrides narrow their return types to this class.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class TagMessageBuilder extends GeneratedMessageV3.Builder<TagMessageBuilder> implements com.google.protobuf.MessageOrBuilder {

   /**
    * Presence bits: 1 for typeCode, 2 for label, 4 for ticks.
    */
   public int bitField;
   public int typeCode;
   /**
    * Held as Object and copied by reference on merge and build, so whatever type the source
    * message stored is kept.
    */
   public Object label;
   public long ticks;

   public final void mergeTagMessage(ExperimentInfo msg) {
      // Merging the shared default instance does nothing, not even an onChanged call.
      if(msg != ExperimentInfo.DEFAULT_INSTANCE) {
         if((msg.bitField & 1) == 1) {
            // An enum number this build does not know is stored as TagCodeType.OTHER rather than
            // rejected.
            TagCodeType value = TagCodeType.forNumber(msg.typeCode);
            this.setTagType(value == null?TagCodeType.OTHER:value);
         }

         if(msg.hasLabel()) {
            this.bitField |= 2;
            this.label = msg.label;
            this.onChanged();
         }

         if((msg.bitField & 4) == 4) {
            long value1 = msg.ticks;
            this.bitField |= 4;
            this.ticks = value1;
            this.onChanged();
         }

         // Unknown fields from the source are merged as well, so fields outside this schema
         // survive a merge.
         super.mergeUnknownFields(ExperimentInfo.unknownFieldsOf(msg));
         this.onChanged();
      }
   }

   /**
    * If parsing fails partway, the finally block merges the partial message taken from the
    * exception before the IOException reaches the caller, so the builder keeps the fields already
    * read.
    */
   public final void parseFromStream(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
      ExperimentInfo parsedMessage = null;

      try {
         try {
            ExperimentInfo parsed = (ExperimentInfo)ExperimentInfo.PARSER.parsePartialFrom(input, registry);
            parsedMessage = parsed;
         } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            parsedMessage = (ExperimentInfo)e.getUnfinishedMessage();
            throw e.unwrapIOException();
         }
      } finally {
         if(parsedMessage != null) {
            this.mergeTagMessage(parsedMessage);
         }

      }

   }

   @Override
   public final ExperimentInfo getDefaultInstanceForType() {
      return ExperimentInfo.DEFAULT_INSTANCE;
   }

   @Override
   public final Descriptors.Descriptor getDescriptorForType() {
      return LogProto.experimentInfoDescriptor;
   }

   @Override
   public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return LogProto.experimentInfoFieldAccessorTable.ensureFieldAccessorsInitialized(ExperimentInfo.class, TagMessageBuilder.class);
   }

   @Override
   public final TagMessageBuilder clone() {
      return (TagMessageBuilder)super.clone();
   }

   @Override
   public final TagMessageBuilder setField(Descriptors.FieldDescriptor field, Object value) {
      return (TagMessageBuilder)super.setField(field, value);
   }

   @Override
   public final TagMessageBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
      return (TagMessageBuilder)super.addRepeatedField(field, value);
   }

   @Override
   public final TagMessageBuilder setUnknownFields(UnknownFieldSet unknownFields) {
      return (TagMessageBuilder)super.setUnknownFields(unknownFields);
   }

   @Override
   public final ExperimentInfo build() {
      ExperimentInfo result = this.buildPartial();
      // Unlike buildPartial, build rejects a message that is not initialized.
      if(!result.isInitialized()) {
         throw newUninitializedMessageException(result);
      } else {
         return result;
      }
   }

   @Override
   public final TagMessageBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
      return (TagMessageBuilder)super.mergeUnknownFields(unknownFields);
   }

   @Override
   public final TagMessageBuilder mergeFrom(Message other) {
      // Same-type messages take the field-by-field path; any other message falls back to the base
      // builder's reflective merge.
      if(other instanceof ExperimentInfo) {
         this.mergeTagMessage((ExperimentInfo)other);
      } else {
         super.mergeFrom(other);
      }

      return this;
   }

   @Override
   public final TagMessageBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      this.parseFromStream(input, extensionRegistry);
      return this;
   }

   @Override
   public final ExperimentInfo buildPartial() {
      ExperimentInfo result = new ExperimentInfo(this);
      int from_bitField = this.bitField;
      int to_bitField = 0;
      // Values are copied even when their bit is off, but the bit stays off in the result. With
      // bitField 5, typeCode and ticks are present, while label is copied yet reported absent.
      if((from_bitField & 1) == 1) {
         to_bitField |= 1;
      }

      result.typeCode = this.typeCode;
      if((from_bitField & 2) == 2) {
         to_bitField |= 2;
      }

      result.label = this.label;
      if((from_bitField & 4) == 4) {
         to_bitField |= 4;
      }

      result.ticks = this.ticks;
      result.bitField = to_bitField;
      this.onBuilt();
      return result;
   }

   /**
    * No parent builder. Fields start at typeCode 8 and an empty label, with no presence bits set.
    */
   public TagMessageBuilder() {
      super(null);
      this.typeCode = 8;
      this.label = "";
      ExperimentInfo defaultInstance = ExperimentInfo.DEFAULT_INSTANCE;
   }

   /**
    * The parent is not linked: GeneratedMessageV3.BuilderParent is protected and this builder is not
    * nested in its message, so changes made through it do not mark a parent builder dirty.
    */
   public TagMessageBuilder(Object builderParent) {
      super(null);
      this.typeCode = 8;
      this.label = "";
      ExperimentInfo defaultInstance = ExperimentInfo.DEFAULT_INSTANCE;
   }

   public final void setTagType(TagCodeType value) {
      // A null enum is rejected before any state changes.
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.bitField |= 1;
         // Stores the enum's number rather than the enum, so buildPartial copies a plain int.
         this.typeCode = value.number;
         this.onChanged();
      }
   }
}
