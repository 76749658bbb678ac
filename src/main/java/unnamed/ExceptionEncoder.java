/*
 * Casts the value to an ExceptionRecord and the context to a ValueWriter, then writes the record's
 * name, code and address under the keys "name", "code" and "address". INSTANCE is the one shared
 * encoder.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

/**
 * Writes the signal of a crash event.
 */
public final class ExceptionEncoder implements Encoder {
    public static final ExceptionEncoder INSTANCE = new ExceptionEncoder();
    public static final FieldDescriptor NAME_KEY = FieldDescriptor.of("name");
    public static final FieldDescriptor CODE_KEY = FieldDescriptor.of("code");
    public static final FieldDescriptor ADDRESS_KEY = FieldDescriptor.of("address");

    @Override
    public void encode(Object value, Object context) throws IOException {
        ExceptionRecord model = (ExceptionRecord) value;
        ValueWriter writer = (ValueWriter) context;
        writer.writeObject(NAME_KEY, model.name);
        writer.writeObject(CODE_KEY, model.code);
        // The address goes through writeLong, so it is written as a number, not as an object.
        writer.writeLong(ADDRESS_KEY, model.address);
    }
}
