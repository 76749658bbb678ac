/*
 * Accumulates the three endpoint fields (ipAddress, port, services) and turns them into an
 * EndpointMessage through protobuf's generated-builder machinery. Presence of each field is
 * tracked in bitField0; mergeFromMessage sets the bits and buildPartial carries them into the
 * message. Input read from a stream is first parsed into a message and then merged through
 * mergeFromMessage, so stream input and message input fill the builder the same way.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Builder for {@link EndpointMessage}.
 */
@SuppressWarnings("all")
public final class EndpointMessageBuilder
	extends
	GeneratedMessageV3.Builder<EndpointMessageBuilder>
	implements com.google.protobuf.MessageOrBuilder {

	public EndpointMessageBuilder() {
		super(null);
		// loads the message class
		EndpointMessage defaultInstance = EndpointMessage.DEFAULT_INSTANCE;
	}

	/**
	 * The parent is not linked: GeneratedMessageV3.BuilderParent is protected and this builder is not
	 * nested in its message, so changes made through it do not mark a parent builder dirty.
	 */
	public EndpointMessageBuilder(Object parent) {
		super(null);
		// loads the message class
		EndpointMessage defaultInstance = EndpointMessage.DEFAULT_INSTANCE;
	}

	public void mergeFromStream(
		final CodedInputStream input,
		final ExtensionRegistryLite extensionRegistry)
		throws IOException {
		// Stays null when parsing fails before any message exists, so the finally block then
		// merges nothing.
		EndpointMessage parsedMessage = null;
		try {
			parsedMessage =
				(EndpointMessage) EndpointMessage.PARSER.parsePartialFrom(input, extensionRegistry);
		} catch (com.google.protobuf.InvalidProtocolBufferException e) {
			// The fields read before the failure are kept, so the finally block still merges them
			// into this builder before the IOException leaves.
			parsedMessage = (EndpointMessage) e.getUnfinishedMessage();
			throw e.unwrapIOException();
		} finally {
			if (parsedMessage != null) {
				mergeFromMessage(parsedMessage);
			}
		}
	}

	@Override
	public Descriptor getDescriptorForType() {
		return EndpointProto.descriptor;
	}

	@Override
	public GeneratedMessageV3.FieldAccessorTable
	internalGetFieldAccessorTable() {
		// The table is shared, and it must be initialized for these two classes before reflective
		// calls such as setField use it.
		GeneratedMessageV3.FieldAccessorTable table = EndpointProto.fieldAccessorTable;
		table.ensureFieldAccessorsInitialized(
				EndpointMessage.class, EndpointMessageBuilder.class);
		return table;
	}

	@Override
	public EndpointMessage getDefaultInstanceForType() {
		return EndpointMessage.DEFAULT_INSTANCE;
	}

	@Override
	public EndpointMessage build() {
		EndpointMessage result = buildPartial();
		// Only build checks isInitialized; buildPartial returns the message without this check.
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	@Override
	public EndpointMessage buildPartial() {
		EndpointMessage result = new EndpointMessage(this);
		// Each presence bit is copied into a fresh mask, while the values are copied whatever
		// their bit says; for example bitField0 0x5 gives the message bits 0x5, with port copied
		// as it stands.
		int from_bitField0 = bitField0;
		int to_bitField0 = 0;
		if (((from_bitField0 & 0x00000001) == 0x00000001)) {
			to_bitField0 |= 0x00000001;
		}
		result.ipAddress = ipAddress;
		if (((from_bitField0 & 0x00000002) == 0x00000002)) {
			to_bitField0 |= 0x00000002;
		}
		result.port = port;
		if (((from_bitField0 & 0x00000004) == 0x00000004)) {
			to_bitField0 |= 0x00000004;
		}
		result.services = services;
		result.bitField0 = to_bitField0;
		onBuilt();
		return result;
	}

	@Override
	public EndpointMessageBuilder
	mergeFrom(Message other) {
		// Messages of the same type merge field by field; any other Message goes through the
		// superclass's reflective merge.
		if (other instanceof EndpointMessage) {
			mergeFromMessage((EndpointMessage)other);
		} else {
			super.mergeFrom(other);
		}
		return this;
	}

	public void mergeFromMessage(EndpointMessage other) {
		// Merging the default instance would change nothing, so the method returns before
		// onChanged is called.
		if (other == EndpointMessage.DEFAULT_INSTANCE) {
			return;
		}

		// Only fields present in other overwrite this builder; fields absent there keep their
		// current values and bits.
		if (other.hasIpAddress()) {
			bitField0 |= 0x00000001;
			ipAddress = other.ipAddress;
			onChanged();
		}

		if (other.hasPort()) {
			bitField0 |= 0x00000002;
			port = other.port;
			onChanged();
		}

		if (other.hasServices()) {
			bitField0 |= 0x00000004;
			services = other.services;
			onChanged();
		}

		// Unknown fields from other are merged into the existing ones, not swapped in.
		super.mergeUnknownFields(EndpointMessage.unknownFieldsOf(other));
		onChanged();
	}

	@Override
	public EndpointMessageBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
		this.mergeFromStream(codedInputStream, extensionRegistryLite);
		return this;
	}

	@Override
	public EndpointMessageBuilder addRepeatedField(FieldDescriptor field, Object value) {
		super.addRepeatedField(field, value);
		return this;
	}

	@Override
	public EndpointMessageBuilder setField(FieldDescriptor field, Object value) {
		super.setField(field, value);
		return this;
	}

	@Override
	public EndpointMessageBuilder setUnknownFields(UnknownFieldSet unknownFields) {
		super.setUnknownFields(unknownFields);
		return this;
	}

	@Override
	public EndpointMessageBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
		return (EndpointMessageBuilder) super.mergeUnknownFields(unknownFields);
	}

	@Override
	public EndpointMessageBuilder clone() {
		return (EndpointMessageBuilder) super.clone();
	}

	/**
	 * Presence mask: 0x1 for ipAddress, 0x2 for port, 0x4 for services.
	 */
	public int bitField0;

	/**
	 * Starts as the empty string; mergeFromMessage copies the message's ipAddress object into it
	 * as is.
	 */
	public Object ipAddress = "";

	public int port;

	public int services;
}
