/*
 * Serializes an AppRecord's device fields into the ValueWriter passed as the encoding context,
 * naming each field with one of the descriptors below. The encoder keeps no state of its own, so
 * the single INSTANCE can be shared.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

/**
 * Writes the device of a crash session.
 */
public final class AppEncoder implements Encoder {
    public static final AppEncoder INSTANCE = new AppEncoder();
    public static final FieldDescriptor ARCH_KEY = FieldDescriptor.of("arch");
    public static final FieldDescriptor MODEL_KEY = FieldDescriptor.of("model");
    public static final FieldDescriptor CORES_KEY = FieldDescriptor.of("cores");
    public static final FieldDescriptor RAM_KEY = FieldDescriptor.of("ram");
    public static final FieldDescriptor DISK_SPACE_KEY = FieldDescriptor.of("diskSpace");
    public static final FieldDescriptor SIMULATOR_KEY = FieldDescriptor.of("simulator");
    public static final FieldDescriptor STATE_KEY = FieldDescriptor.of("state");
    public static final FieldDescriptor MANUFACTURER_KEY = FieldDescriptor.of("manufacturer");
    public static final FieldDescriptor MODEL_CLASS_KEY = FieldDescriptor.of("modelClass");

    @Override
    public void encode(Object value, Object context) throws IOException {
        // Both casts throw ClassCastException if the value is not an AppRecord or the context is
        // not a ValueWriter.
        AppRecord model = (AppRecord) value;
        ValueWriter writer = (ValueWriter) context;
        // Fields are written in a fixed order: arch, model, cores, ram, diskSpace, simulator,
        // state, manufacturer, modelClass. The numbers and the flag use typed writes, while model,
        // manufacturer and modelClass go through writeObject.
        writer.writeInt(ARCH_KEY, model.arch);
        writer.writeObject(MODEL_KEY, model.model);
        writer.writeInt(CORES_KEY, model.cores);
        // ram and diskSpace are written as longs, so values above the int range are kept whole.
        writer.writeLong(RAM_KEY, model.ram);
        writer.writeLong(DISK_SPACE_KEY, model.diskSpace);
        writer.writeBoolean(SIMULATOR_KEY, model.simulator);
        writer.writeInt(STATE_KEY, model.state);
        writer.writeObject(MANUFACTURER_KEY, model.manufacturer);
        writer.writeObject(MODEL_CLASS_KEY, model.modelClass);
    }
}
