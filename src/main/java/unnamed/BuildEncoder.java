/*
 * Writes one BuildRecord's six device-state fields into a ValueWriter under fixed field names, in
 * the order battery level, battery velocity, proximity, orientation, RAM used and disk used; the
 * encoder holds only static fields, so INSTANCE serves every call.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

/**
 * Writes the device state of a crash event.
 */
public final class BuildEncoder implements Encoder {
    public static final BuildEncoder INSTANCE = new BuildEncoder();
    public static final FieldDescriptor BATTERY_LEVEL_KEY = FieldDescriptor.of("batteryLevel");
    public static final FieldDescriptor BATTERY_VELOCITY_KEY = FieldDescriptor.of("batteryVelocity");
    public static final FieldDescriptor PROXIMITY_ON_KEY = FieldDescriptor.of("proximityOn");
    public static final FieldDescriptor ORIENTATION_KEY = FieldDescriptor.of("orientation");
    public static final FieldDescriptor RAM_USED_KEY = FieldDescriptor.of("ramUsed");
    public static final FieldDescriptor DISK_USED_KEY = FieldDescriptor.of("diskUsed");

    @Override
    public void encode(Object value, Object context) throws IOException {
        BuildRecord model = (BuildRecord) value;
        ValueWriter writer = (ValueWriter) context;
        // batteryLevel is a boxed Double, so it goes through writeObject rather than a primitive
        // writer.
        writer.writeObject(BATTERY_LEVEL_KEY, model.batteryLevel);
        writer.writeInt(BATTERY_VELOCITY_KEY, model.batteryVelocity);
        writer.writeBoolean(PROXIMITY_ON_KEY, model.proximityOn);
        writer.writeInt(ORIENTATION_KEY, model.orientation);
        writer.writeLong(RAM_USED_KEY, model.ramUsed);
        writer.writeLong(DISK_USED_KEY, model.diskUsed);
    }
}
