/*
 * Singleton encoder that writes one thread record to the given ValueWriter as three named fields,
 * name, importance and frames, keyed by shared FieldDescriptor constants.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import java.io.IOException;

public final class ThreadEncoder implements Encoder {
    public static final ThreadEncoder INSTANCE = new ThreadEncoder();
    public static final FieldDescriptor NAME_KEY = FieldDescriptor.of("name");
    public static final FieldDescriptor IMPORTANCE_KEY = FieldDescriptor.of("importance");
    public static final FieldDescriptor FRAMES_KEY = FieldDescriptor.of("frames");

    @Override
    public final void encode(Object o, Object o1) throws IOException {
        // The object must be a ThreadData and the writer a ValueWriter, or the casts throw
        // ClassCastException; the frames are passed whole to writeObject.
        ThreadData  threadData = (ThreadData) (StackData) o;
        ValueWriter  valueWriter = (ValueWriter)o1;
        String s = threadData.name;
        valueWriter.writeObject(NAME_KEY, s);
        int n = threadData.importance;
        valueWriter.writeInt(IMPORTANCE_KEY, n);
        valueWriter.writeObject(FRAMES_KEY, threadData.frames);
    }
}
