/*
 * Stateless encoder that writes one binary image record as four named fields through a ValueWriter
 * context; the shared INSTANCE serves every call.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import com.google.firebase.encoders.FieldDescriptor;
import java.io.IOException;

public final class BinaryImageEncoder implements Encoder {
    public static final BinaryImageEncoder INSTANCE = new BinaryImageEncoder();

    public static final FieldDescriptor BASE_ADDRESS_KEY = FieldDescriptor.of("baseAddress");
    public static final FieldDescriptor SIZE_KEY = FieldDescriptor.of("size");
    public static final FieldDescriptor NAME_KEY = FieldDescriptor.of("name");
    public static final FieldDescriptor UUID_KEY = FieldDescriptor.of("uuid");

    @Override
    public void encode(Object value, Object context) throws IOException {
        // Both arguments are cast directly, so a value that is not a BinaryImage or a context that
        // is not a ValueWriter throws ClassCastException.
        ImageRecord imageRecord = (ImageRecord) value;
        ValueWriter valueWriter = (ValueWriter) context;
        BinaryImage binaryImage = (BinaryImage) imageRecord;
        valueWriter.writeLong(BASE_ADDRESS_KEY, binaryImage.baseAddress);
        valueWriter.writeLong(SIZE_KEY, binaryImage.size);
        valueWriter.writeObject(NAME_KEY, binaryImage.name);
        String uuid = binaryImage.uuid;
        // The uuid goes out as UTF-8 bytes; a missing uuid is passed on as null rather than
        // skipped.
        byte[] bytes = uuid != null ? uuid.getBytes(StandardCharsets.UTF_8) : null;
        valueWriter.writeObject(UUID_KEY, bytes);
    }
}
