/*
 * Writes typed values under Firebase encoder field descriptors. Each write returns a ValueWriter,
 * so calls can be chained.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import java.io.IOException;

public interface ValueWriter {

    ValueWriter writeBoolean(FieldDescriptor field, boolean b) throws IOException;

    ValueWriter writeInt(FieldDescriptor field, int i) throws IOException;

    ValueWriter writeLong(FieldDescriptor field, long b) throws IOException;

    ValueWriter writeObject(FieldDescriptor field, Object b) throws IOException;
}
