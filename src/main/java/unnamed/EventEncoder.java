/*
 * Serializes an EventAppData through the ValueWriter passed as the context, writing its five
 * fields in a fixed order under the field descriptors declared below.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

/**
 * Writes the application state of a crash event.
 */
public final class EventEncoder implements Encoder {
    /**
     * One shared instance serves every call, since the encoder holds no fields other than these
     * static constants.
     */
    public static final EventEncoder INSTANCE = new EventEncoder();
    public static final FieldDescriptor EXECUTION_KEY = FieldDescriptor.of("execution");
    public static final FieldDescriptor CUSTOM_ATTRIBUTES_KEY = FieldDescriptor.of("customAttributes");
    public static final FieldDescriptor INTERNAL_KEYS_KEY = FieldDescriptor.of("internalKeys");
    public static final FieldDescriptor BACKGROUND_KEY = FieldDescriptor.of("background");
    public static final FieldDescriptor UI_ORIENTATION_KEY = FieldDescriptor.of("uiOrientation");

    @Override
    public void encode(Object value, Object context) throws IOException {
        // Both casts throw ClassCastException when the caller passes any other model or writer
        // type.
        EventAppData model = (EventAppData) value;
        ValueWriter writer = (ValueWriter) context;
        writer.writeObject(EXECUTION_KEY, model.execution);
        writer.writeObject(CUSTOM_ATTRIBUTES_KEY, model.customAttributes);
        writer.writeObject(INTERNAL_KEYS_KEY, model.internalKeys);
        // background and uiOrientation are boxed, so writeObject receives them as objects that may
        // be null.
        writer.writeObject(BACKGROUND_KEY, model.background);
        writer.writeObject(UI_ORIENTATION_KEY, model.uiOrientation);
    }
}
