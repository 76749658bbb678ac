/*
 * Writes a SessionRecord field by field into a ValueWriter. encode casts its arguments, then
 * writes every descriptor in a fixed order. Primitive fields go through the typed writer calls,
 * and the nested parts go through writeObject.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes a crash session; the identifier goes out as its UTF-8 bytes.
 */
public final class SessionEncoder implements Encoder {
    /**
     * The class holds only static constants, so this one shared instance serves every encode.
     */
    public static final SessionEncoder INSTANCE = new SessionEncoder();
    /**
     * Each descriptor's name is the key the writer receives for that field, so renaming one
     * changes the written output.
     */
    public static final FieldDescriptor GENERATOR_KEY = FieldDescriptor.of("generator");
    public static final FieldDescriptor IDENTIFIER_KEY = FieldDescriptor.of("identifier");
    public static final FieldDescriptor STARTED_AT_KEY = FieldDescriptor.of("startedAt");
    public static final FieldDescriptor ENDED_AT_KEY = FieldDescriptor.of("endedAt");
    public static final FieldDescriptor CRASHED_KEY = FieldDescriptor.of("crashed");
    public static final FieldDescriptor APP_KEY = FieldDescriptor.of("app");
    public static final FieldDescriptor USER_KEY = FieldDescriptor.of("user");
    public static final FieldDescriptor OS_KEY = FieldDescriptor.of("os");
    public static final FieldDescriptor DEVICE_KEY = FieldDescriptor.of("device");
    public static final FieldDescriptor EVENTS_KEY = FieldDescriptor.of("events");
    public static final FieldDescriptor GENERATOR_TYPE_KEY = FieldDescriptor.of("generatorType");

    @Override
    public void encode(Object value, Object context) throws IOException {
        // A value that is not a SessionRecord, or a context that is not a ValueWriter, throws
        // ClassCastException.
        SessionRecord model = (SessionRecord) value;
        ValueWriter writer = (ValueWriter) context;
        writer.writeObject(GENERATOR_KEY, model.generator);
        // identifier must not be null, or getBytes throws NullPointerException; the writer
        // receives a byte array rather than the string.
        writer.writeObject(IDENTIFIER_KEY, model.identifier.getBytes(StandardCharsets.UTF_8));
        writer.writeLong(STARTED_AT_KEY, model.startedAt);
        writer.writeObject(ENDED_AT_KEY, model.endedAt);
        writer.writeBoolean(CRASHED_KEY, model.crashed);
        writer.writeObject(APP_KEY, model.app);
        writer.writeObject(USER_KEY, model.user);
        writer.writeObject(OS_KEY, model.os);
        writer.writeObject(DEVICE_KEY, model.device);
        writer.writeObject(EVENTS_KEY, model.events);
        writer.writeInt(GENERATOR_TYPE_KEY, model.generatorType);
    }
}
