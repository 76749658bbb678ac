/*
 * Maps a FrameData to five named fields on a ValueWriter, in the fixed order pc, symbol, file,
 * offset, importance.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

/**
 * Writes a stack frame of a crash event.
 */
public final class FrameEncoder implements Encoder {
    public static final FrameEncoder INSTANCE = new FrameEncoder();
    public static final FieldDescriptor PC_KEY = FieldDescriptor.of("pc");
    public static final FieldDescriptor SYMBOL_KEY = FieldDescriptor.of("symbol");
    public static final FieldDescriptor FILE_KEY = FieldDescriptor.of("file");
    public static final FieldDescriptor OFFSET_KEY = FieldDescriptor.of("offset");
    public static final FieldDescriptor IMPORTANCE_KEY = FieldDescriptor.of("importance");

    @Override
    public void encode(Object value, Object context) throws IOException {
        // The casts require value to be a FrameData and context a ValueWriter; anything else
        // throws ClassCastException.
        FrameData model = (FrameData) value;
        ValueWriter writer = (ValueWriter) context;
        // Every field goes through writeObject, so a null boxed value is handed to the writer as
        // is.
        writer.writeObject(PC_KEY, model.pc);
        writer.writeObject(SYMBOL_KEY, model.symbol);
        writer.writeObject(FILE_KEY, model.file);
        writer.writeObject(OFFSET_KEY, model.offset);
        writer.writeObject(IMPORTANCE_KEY, model.importance);
    }
}
