/*
 * Encodes a ChangeRecord into a ValueWriter as eight named fields in a fixed order: pid, process
 * name, reason code, importance, PSS, RSS, timestamp and trace file. The shared INSTANCE holds no
 * state, and the FieldDescriptor constants are created once and reused for every record.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

/**
 * Writes how an earlier process of the app ended.
 */
public final class ChangeEncoder implements Encoder {
    public static final ChangeEncoder INSTANCE = new ChangeEncoder();
    public static final FieldDescriptor PID_KEY = FieldDescriptor.of("pid");
    public static final FieldDescriptor PROCESS_NAME_KEY = FieldDescriptor.of("processName");
    public static final FieldDescriptor REASON_CODE_KEY = FieldDescriptor.of("reasonCode");
    public static final FieldDescriptor IMPORTANCE_KEY = FieldDescriptor.of("importance");
    public static final FieldDescriptor PSS_KEY = FieldDescriptor.of("pss");
    public static final FieldDescriptor RSS_KEY = FieldDescriptor.of("rss");
    public static final FieldDescriptor TIMESTAMP_KEY = FieldDescriptor.of("timestamp");
    public static final FieldDescriptor TRACE_FILE_KEY = FieldDescriptor.of("traceFile");

    @Override
    public void encode(Object value, Object context) throws IOException {
        // Both casts throw ClassCastException for any other record or writer type. Ints and longs
        // go through their own writer methods, so each number keeps its width.
        ChangeRecord model = (ChangeRecord) value;
        ValueWriter writer = (ValueWriter) context;
        writer.writeInt(PID_KEY, model.pid);
        writer.writeObject(PROCESS_NAME_KEY, model.processName);
        writer.writeInt(REASON_CODE_KEY, model.reasonCode);
        writer.writeInt(IMPORTANCE_KEY, model.importance);
        writer.writeLong(PSS_KEY, model.pss);
        writer.writeLong(RSS_KEY, model.rss);
        writer.writeLong(TIMESTAMP_KEY, model.timestamp);
        writer.writeObject(TRACE_FILE_KEY, model.traceFile);
    }
}
