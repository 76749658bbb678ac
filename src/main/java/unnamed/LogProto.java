/*
 * Builds the protobuf descriptors for the log request messages at class load and pairs each with a
 * reflection accessor table. A FileDescriptorProto named log.proto in package log declares two
 * enums and eleven message types. It is validated into FILE, and each message descriptor is then
 * taken from FILE by its position. LogRequest holds enum field 1 and message fields 2 to 11.
 * ClientInfo, TelemetryData, BytesMessage and ExperimentInfo have scalar fields. The other six
 * messages are declared empty. The descriptor and table fields are written once, in the static
 * block, and are read by the message and builder classes.
 */
package unnamed;

import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.EnumDescriptorProto;
import com.google.protobuf.DescriptorProtos.EnumValueDescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

/**
 * Descriptors of the log request messages (ConfigMessage2 and the messages it holds), built from
 * the field numbers and types the message classes read and write. Each accessor table names the
 * fields in declaration order.
 */
public final class LogProto {
    /**
     * The validated file is shared by every message class here. Every descriptor below is an
     * element of it.
     */
    public static final Descriptors.FileDescriptor FILE;
    /**
     * The descriptor of LogRequest, the first declared message type.
     */
    public static final Descriptors.Descriptor configMessageDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable configMessageFieldAccessorTable;
    public static final Descriptors.Descriptor clientInfo2Descriptor;
    public static final GeneratedMessageV3.FieldAccessorTable clientInfo2FieldAccessorTable;
    public static final Descriptors.Descriptor telemetryDataDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable telemetryDataAccessorTable;
    public static final Descriptors.Descriptor bytesMessageDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable bytesMessageFieldAccessorTable;
    public static final Descriptors.Descriptor experimentInfoDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable experimentInfoFieldAccessorTable;
    public static final Descriptors.Descriptor appInfoDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable appInfoFieldAccessorTable;
    public static final Descriptors.Descriptor deviceInfoDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable deviceInfoFieldAccessorTable;
    public static final Descriptors.Descriptor networkInfo2Descriptor;
    public static final GeneratedMessageV3.FieldAccessorTable networkInfo2FieldAccessorTable;
    public static final Descriptors.Descriptor tagMessageDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable tagMessageFieldAccessorTable;
    public static final Descriptors.Descriptor metaMessageDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable metaMessageFieldAccessorTable;
    public static final Descriptors.Descriptor logSourceDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable logSourceFieldAccessorTable;

    static {
        // No syntax is set, so the file is proto2. That allows the required labels and the
        // explicit default further down. Type names start with a dot and are therefore fully
        // qualified against package log. Each enum value number is read from its Java enum, so the
        // descriptor and the enum cannot drift apart.
        FileDescriptorProto proto = FileDescriptorProto.newBuilder()
                .setName("log.proto")
                .setPackage("log")
                .addEnumType(enumType("ClientType", "CLIENT_VERSION", ClientType2.CLIENT_VERSION.number))
                .addEnumType(enumType("TagCodeType", "OTHER", TagCodeType.OTHER.number))
                .addMessageType(DescriptorProto.newBuilder().setName("LogRequest")
                        .addField(field("type", 1, FieldDescriptorProto.Type.TYPE_ENUM, ".log.ClientType"))
                        .addField(field("payload", 2, FieldDescriptorProto.Type.TYPE_MESSAGE, ".log.ClientInfo"))
                        .addField(field("header", 3, FieldDescriptorProto.Type.TYPE_MESSAGE, ".log.TelemetryData"))
                        .addField(field("cipher", 4, FieldDescriptorProto.Type.TYPE_MESSAGE, ".log.AppInfo"))
                        .addField(field("salt", 5, FieldDescriptorProto.Type.TYPE_MESSAGE, ".log.DeviceInfo"))
                        .addField(field("nonce", 6, FieldDescriptorProto.Type.TYPE_MESSAGE, ".log.NetworkInfo"))
                        .addField(field("tag", 7, FieldDescriptorProto.Type.TYPE_MESSAGE, ".log.TagMessage"))
                        .addField(field("meta", 8, FieldDescriptorProto.Type.TYPE_MESSAGE, ".log.MetaMessage"))
                        .addField(field("label", 9, FieldDescriptorProto.Type.TYPE_MESSAGE, ".log.BytesMessage"))
                        .addField(field("extra", 10, FieldDescriptorProto.Type.TYPE_MESSAGE, ".log.ExperimentInfo"))
                        .addField(field("encrypt_config", 11, FieldDescriptorProto.Type.TYPE_MESSAGE, ".log.LogSource")))
                .addMessageType(DescriptorProto.newBuilder().setName("ClientInfo")
                        .addField(field("mode", 1, FieldDescriptorProto.Type.TYPE_INT32, null))
                        .addField(field("level", 2, FieldDescriptorProto.Type.TYPE_INT32, null))
                        .addField(field("data", 3, FieldDescriptorProto.Type.TYPE_BYTES, null))
                        .addField(field("timeout_seconds", 4, FieldDescriptorProto.Type.TYPE_INT64, null).setDefaultValue("86340")))
                .addMessageType(DescriptorProto.newBuilder().setName("TelemetryData")
                        .addField(field("sequence_number", 1, FieldDescriptorProto.Type.TYPE_INT32, null)
                                .setLabel(FieldDescriptorProto.Label.LABEL_REQUIRED))
                        .addField(field("timeout_ms", 2, FieldDescriptorProto.Type.TYPE_INT32, null)))
                .addMessageType(DescriptorProto.newBuilder().setName("BytesMessage")
                        .addField(field("value", 3, FieldDescriptorProto.Type.TYPE_BYTES, null)
                                .setLabel(FieldDescriptorProto.Label.LABEL_REQUIRED)))
                .addMessageType(DescriptorProto.newBuilder().setName("ExperimentInfo")
                        .addField(field("type_code", 1, FieldDescriptorProto.Type.TYPE_ENUM, ".log.TagCodeType"))
                        .addField(field("label", 2, FieldDescriptorProto.Type.TYPE_STRING, null))
                        .addField(field("ticks", 3, FieldDescriptorProto.Type.TYPE_INT64, null)))
                .addMessageType(DescriptorProto.newBuilder().setName("AppInfo"))
                .addMessageType(DescriptorProto.newBuilder().setName("DeviceInfo"))
                .addMessageType(DescriptorProto.newBuilder().setName("NetworkInfo"))
                .addMessageType(DescriptorProto.newBuilder().setName("TagMessage"))
                .addMessageType(DescriptorProto.newBuilder().setName("MetaMessage"))
                .addMessageType(DescriptorProto.newBuilder().setName("LogSource"))
                .build();
        // The file has no dependencies, so every type name must resolve inside this proto. A
        // validation failure is rethrown unchecked from the static initializer, which leaves
        // LogProto and every class that reads it unusable.
        try {
            FILE = Descriptors.FileDescriptor.buildFrom(proto, new Descriptors.FileDescriptor[0]);
        } catch (Descriptors.DescriptorValidationException e) {
            throw new IllegalStateException(e);
        }
        // getMessageTypes follows the order of the addMessageType calls, so index 0 is LogRequest.
        // Reordering the declarations means renumbering every get below.
        configMessageDescriptor = FILE.getMessageTypes().get(0);
        // The table matches these camel-case names to the descriptor's fields by position. For
        // example, "EncryptConfig" pairs with encrypt_config, field 11. The list must stay in the
        // same order as the addField calls.
        configMessageFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(configMessageDescriptor,
                new String[]{"Type", "Payload", "Header", "Cipher", "Salt", "Nonce", "Tag", "Meta", "Label", "Extra", "EncryptConfig"});
        // ClientInfo is message type 1. Its TimeoutSeconds entry is the int64 field whose proto2
        // default, 86340, applies when the field is absent.
        clientInfo2Descriptor = FILE.getMessageTypes().get(1);
        clientInfo2FieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(clientInfo2Descriptor,
                new String[]{"Mode", "Level", "Data", "TimeoutSeconds"});
        // TelemetryData is message type 2. Its SequenceNumber field is required, so a message
        // built without it is not initialized.
        telemetryDataDescriptor = FILE.getMessageTypes().get(2);
        telemetryDataAccessorTable = new GeneratedMessageV3.FieldAccessorTable(telemetryDataDescriptor,
                new String[]{"SequenceNumber", "TimeoutMs"});
        // BytesMessage is message type 3. Its one field carries number 3, not 1, and is required.
        bytesMessageDescriptor = FILE.getMessageTypes().get(3);
        bytesMessageFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(bytesMessageDescriptor,
                new String[]{"Value"});
        // ExperimentInfo is message type 4. Its TypeCode field uses the one-value TagCodeType
        // enum.
        experimentInfoDescriptor = FILE.getMessageTypes().get(4);
        experimentInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(experimentInfoDescriptor,
                new String[]{"TypeCode", "Label", "Ticks"});
        // Types 5 to 10 declare no fields, so they get empty name arrays. Whatever they carry
        // stays in unknown fields.
        appInfoDescriptor = FILE.getMessageTypes().get(5);
        appInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(appInfoDescriptor, new String[0]);
        deviceInfoDescriptor = FILE.getMessageTypes().get(6);
        deviceInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(deviceInfoDescriptor, new String[0]);
        networkInfo2Descriptor = FILE.getMessageTypes().get(7);
        networkInfo2FieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(networkInfo2Descriptor, new String[0]);
        tagMessageDescriptor = FILE.getMessageTypes().get(8);
        tagMessageFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(tagMessageDescriptor, new String[0]);
        metaMessageDescriptor = FILE.getMessageTypes().get(9);
        metaMessageFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(metaMessageDescriptor, new String[0]);
        // LogSource is the last declared type, index 10, which matches the type of LogRequest
        // field 11.
        logSourceDescriptor = FILE.getMessageTypes().get(10);
        logSourceFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(logSourceDescriptor, new String[0]);
    }

    /**
     * LogProto is a holder of static descriptors and is never instantiated.
     */
    private LogProto() {
    }

    /** An optional field; typeName names the message or enum type for those field types. */
    static FieldDescriptorProto.Builder field(String name, int number, FieldDescriptorProto.Type type, String typeName) {
        // Every field starts as optional. The builder is returned unbuilt so that callers can
        // still override the label, as the required fields do.
        FieldDescriptorProto.Builder field = FieldDescriptorProto.newBuilder()
                .setName(name)
                .setNumber(number)
                .setLabel(FieldDescriptorProto.Label.LABEL_OPTIONAL)
                .setType(type);
        // Scalar fields pass null, because only enum and message fields name a type.
        if (typeName != null) {
            field.setTypeName(typeName);
        }
        return field;
    }

    /**
     * Each enum is built with exactly one value, whose number the caller supplies.
     */
    private static EnumDescriptorProto enumType(String name, String valueName, int valueNumber) {
        return EnumDescriptorProto.newBuilder()
                .setName(name)
                .addValue(EnumValueDescriptorProto.newBuilder().setName(valueName).setNumber(valueNumber))
                .build();
    }
}
