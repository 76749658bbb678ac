/*
 * Writes a UserRecord into a ValueWriter as a single clsId field.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

/**
 * Writes the organization the application of a crash session belongs to.
 */
public final class UserEncoder implements Encoder {
    public static final UserEncoder INSTANCE = new UserEncoder();
    public static final FieldDescriptor CLS_ID_KEY = FieldDescriptor.of("clsId");

    @Override
    public void encode(Object value, Object context) throws IOException {
        UserRecord model = (UserRecord) value;
        ValueWriter writer = (ValueWriter) context;
        // The casts fail at run time unless the caller passes a UserRecord and a ValueWriter.
        writer.writeObject(CLS_ID_KEY, model.clsId);
    }
}
