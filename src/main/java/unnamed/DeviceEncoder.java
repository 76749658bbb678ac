/*
 * Encodes a CrashEvent by writing its five fields, in a fixed order, to the ValueWriter passed as
 * the context.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

/**
 * Writes an event of a crash session.
 */
public final class DeviceEncoder implements Encoder {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final DeviceEncoder INSTANCE = new DeviceEncoder();
    public static final FieldDescriptor TIMESTAMP_KEY = FieldDescriptor.of("timestamp");
    public static final FieldDescriptor TYPE_KEY = FieldDescriptor.of("type");
    public static final FieldDescriptor APP_KEY = FieldDescriptor.of("app");
    public static final FieldDescriptor DEVICE_KEY = FieldDescriptor.of("device");
    public static final FieldDescriptor LOG_KEY = FieldDescriptor.of("log");

    @Override
    public void encode(Object value, Object context) throws IOException {
        // Both casts assume the caller passes a CrashEvent and a ValueWriter; any other type
        // throws ClassCastException.
        CrashEvent model = (CrashEvent) value;
        ValueWriter writer = (ValueWriter) context;
        writer.writeObject(TIMESTAMP_KEY, model.timestamp);
        writer.writeObject(TYPE_KEY, model.type);
        writer.writeObject(APP_KEY, model.app);
        writer.writeObject(DEVICE_KEY, model.device);
        writer.writeObject(LOG_KEY, model.log);
    }
}
