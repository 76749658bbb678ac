/*
 * Writes an attribute as two fields, "key" then "value", through the writer passed to encode; the
 * shared INSTANCE holds no state beyond the two static field descriptors.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import java.io.IOException;

/**
 * Provides an {@link Encoder} allowing instances of {@link Attribute} to be encoded.
 */
public final class KeyValueEncoder implements Encoder {

  public static final KeyValueEncoder INSTANCE = new KeyValueEncoder();
  public static final FieldDescriptor KEY_DESCRIPTOR = FieldDescriptor.of("key");
  public static final FieldDescriptor VALUE_DESCRIPTOR = FieldDescriptor.of("value");

  @Override
  public final void encode(Object obj, Object writer) throws IOException {
    Attribute attribute = (Attribute) obj;
    ValueWriter valueWriter = (ValueWriter) writer;
    // The attribute must be a CustomAttribute, or the cast throws before anything is written.
    CustomAttribute keyValue = (CustomAttribute) attribute;
    String key = keyValue.key;
    valueWriter.writeObject(KeyValueEncoder.KEY_DESCRIPTOR, key);
    valueWriter.writeObject(KeyValueEncoder.VALUE_DESCRIPTOR, keyValue.value);
  }
}
