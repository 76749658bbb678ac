/*
 * Writes a crash event's execution data as five named fields: threads, exception, appExitInfo,
 * signal and binaries. The encoding framework passes the model and the value writer as untyped
 * objects, and encode casts them.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

/**
 * Writes the execution state of a crash event.
 */
public final class LogEncoder implements Encoder {
    /**
     * The encoder keeps no state, so one shared instance serves every event.
     */
    public static final LogEncoder INSTANCE = new LogEncoder();
    public static final FieldDescriptor THREADS_KEY = FieldDescriptor.of("threads");
    public static final FieldDescriptor EXCEPTION_KEY = FieldDescriptor.of("exception");
    public static final FieldDescriptor APP_EXIT_INFO_KEY = FieldDescriptor.of("appExitInfo");
    public static final FieldDescriptor SIGNAL_KEY = FieldDescriptor.of("signal");
    public static final FieldDescriptor BINARIES_KEY = FieldDescriptor.of("binaries");

    /**
     * Passing anything other than an ExecutionData and a ValueWriter fails with a
     * ClassCastException. Each field is written as an object in the order listed.
     */
    @Override
    public void encode(Object value, Object context) throws IOException {
        ExecutionData model = (ExecutionData) value;
        ValueWriter writer = (ValueWriter) context;
        writer.writeObject(THREADS_KEY, model.threads);
        writer.writeObject(EXCEPTION_KEY, model.exception);
        writer.writeObject(APP_EXIT_INFO_KEY, model.appExitInfo);
        writer.writeObject(SIGNAL_KEY, model.signal);
        writer.writeObject(BINARIES_KEY, model.binaries);
    }
}
