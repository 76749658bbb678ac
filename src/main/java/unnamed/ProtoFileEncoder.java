/*
 * Encodes a ProtoFileData by writing its filename and then its contents to a ValueWriter, each
 * under its own field descriptor. The shared INSTANCE holds no state.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

/**
 * Writes a native crash file: its name and contents.
 */
public final class ProtoFileEncoder implements Encoder {
    public static final ProtoFileEncoder INSTANCE = new ProtoFileEncoder();
    public static final FieldDescriptor FILENAME_KEY = FieldDescriptor.of("filename");
    public static final FieldDescriptor CONTENTS_KEY = FieldDescriptor.of("contents");

    @Override
    public void encode(Object value, Object context) throws IOException {
        // Both casts throw ClassCastException when given any other model or writer type.
        ProtoFileData model = (ProtoFileData) value;
        ValueWriter writer = (ValueWriter) context;
        writer.writeObject(FILENAME_KEY, model.filename);
        writer.writeObject(CONTENTS_KEY, model.contents);
    }
}
