package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import java.io.IOException;

/**
 * Serialises an ExceptionData as five named fields. Both casts in encode assume the caller passes
 * an ExceptionData and a ValueWriter, or they throw ClassCastException.
 */
public final class ThrowableEncoder implements Encoder {
  public static final ThrowableEncoder INSTANCE = new ThrowableEncoder();
  public static final FieldDescriptor typeField = FieldDescriptor.of("type");
  public static final FieldDescriptor reasonField = FieldDescriptor.of("reason");
  public static final FieldDescriptor framesField = FieldDescriptor.of("frames");
  public static final FieldDescriptor causedByField = FieldDescriptor.of("causedBy");
  public static final FieldDescriptor overflowCountField = FieldDescriptor.of("overflowCount");

  @Override
  public final void encode(Object obj, Object ve) throws IOException {
    ValueWriter valueWriter = (ValueWriter) ve;
    ExceptionData model = (ExceptionData) obj;
    // Fields are written in a fixed order, with overflowCount last and written as an int.
    valueWriter.writeObject(typeField, model.type);
    valueWriter.writeObject(reasonField, model.reason);
    valueWriter.writeObject(framesField, model.frames);
    valueWriter.writeObject(causedByField, model.causedBy);
    valueWriter.writeInt(overflowCountField, model.overflowCount);
  }
}
