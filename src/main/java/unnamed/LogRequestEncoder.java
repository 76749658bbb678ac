/*
 * Encodes a log request by writing its events list under the single field logRequest. The value
 * must be a BatchedLogs and the context a ValueWriter, or the casts throw ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import java.io.IOException;
import java.util.List;

public final class LogRequestEncoder implements Encoder {
  public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
  public static final FieldDescriptor LOG_REQUEST_FIELD = FieldDescriptor.of("logRequest");

  @Override
  public final void encode(Object value, Object context) throws IOException {
    Handler2 request = (Handler2) value;
    ValueWriter encoder = (ValueWriter) context;
    List events = ((BatchedLogs) request).events;
    encoder.writeObject(LOG_REQUEST_FIELD, events);
  }
}
