/*
 * Builds, at class load, a descriptor file for three messages and exposes each message's
 * descriptor with its field accessor table. The tables map descriptor fields, by position, to the
 * CamelCase names of the message classes' accessors, and EndpointMessage's
 * internalGetFieldAccessorTable reads its fields through them. Field numbers and types here have
 * to agree with what the message classes parse and write, or reflection and wire data disagree.
 */
package unnamed;

import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

/**
 * Descriptors of the endpoint messages (EndpointMessage, the ProtoRecord that lists them and the
 * signed bytes message), built from the field numbers and types the message classes read and
 * write.
 */
public final class EndpointProto {
    public static final Descriptors.FileDescriptor FILE;
    public static final Descriptors.Descriptor descriptor;
    public static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;
    public static final Descriptors.Descriptor recordDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable recordFieldAccessorTable;
    public static final Descriptors.Descriptor signedBytesDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable signedBytesFieldAccessorTable;

    static {
        // Record's items repeat and are typed by the package-qualified name .endpoint.Endpoint,
        // which resolves to the first message of this file; its timestamp and name are required.
        FileDescriptorProto proto = FileDescriptorProto.newBuilder()
                .setName("endpoint.proto")
                .setPackage("endpoint")
                .addMessageType(DescriptorProto.newBuilder().setName("Endpoint")
                        .addField(LogProto.field("ip_address", 1, FieldDescriptorProto.Type.TYPE_STRING, null))
                        .addField(LogProto.field("port", 2, FieldDescriptorProto.Type.TYPE_INT32, null))
                        .addField(LogProto.field("services", 3, FieldDescriptorProto.Type.TYPE_INT32, null)))
                .addMessageType(DescriptorProto.newBuilder().setName("Record")
                        .addField(LogProto.field("items", 1, FieldDescriptorProto.Type.TYPE_MESSAGE, ".endpoint.Endpoint")
                                .setLabel(FieldDescriptorProto.Label.LABEL_REPEATED))
                        .addField(LogProto.field("timestamp", 2, FieldDescriptorProto.Type.TYPE_INT64, null)
                                .setLabel(FieldDescriptorProto.Label.LABEL_REQUIRED))
                        .addField(LogProto.field("name", 3, FieldDescriptorProto.Type.TYPE_STRING, null)
                                .setLabel(FieldDescriptorProto.Label.LABEL_REQUIRED)))
                .addMessageType(DescriptorProto.newBuilder().setName("SignedBytes")
                        .addField(LogProto.field("key_bytes", 1, FieldDescriptorProto.Type.TYPE_BYTES, null))
                        .addField(LogProto.field("signature", 2, FieldDescriptorProto.Type.TYPE_BYTES, null))
                        .addField(LogProto.field("tag_bytes", 3, FieldDescriptorProto.Type.TYPE_BYTES, null)))
                .build();
        try {
            // No dependency files are passed, so every type used must be declared here; a
            // validation failure makes class initialisation fail.
            FILE = Descriptors.FileDescriptor.buildFrom(proto, new Descriptors.FileDescriptor[0]);
        } catch (Descriptors.DescriptorValidationException e) {
            throw new IllegalStateException(e);
        }
        // Indices 0, 1 and 2 follow the order in which addMessageType was called above.
        descriptor = FILE.getMessageTypes().get(0);
        // Names are listed in field order and must match the message class's accessor names, for
        // example IpAddress for hasIpAddress and getIpAddress.
        fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor,
                new String[]{"IpAddress", "Port", "Services"});
        recordDescriptor = FILE.getMessageTypes().get(1);
        recordFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(recordDescriptor,
                new String[]{"Items", "Timestamp", "Name"});
        signedBytesDescriptor = FILE.getMessageTypes().get(2);
        signedBytesFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(signedBytesDescriptor,
                new String[]{"KeyBytes", "Signature", "TagBytes"});
    }

    private EndpointProto() {
    }
}
