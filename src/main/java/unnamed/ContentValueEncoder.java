/*
 * Encodes a log event as a single "content" field: it reads the holder's content string and writes
 * it through the value writer under one shared descriptor.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import java.io.IOException;

public final class ContentValueEncoder implements Encoder {

    public static final ContentValueEncoder INSTANCE = new ContentValueEncoder();

    public static final FieldDescriptor CONTENT_KEY = FieldDescriptor.of("content");

    @Override
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // Input that is not a ContentHolder throws ClassCastException.
        EventLog input = (EventLog) obj;
        // The context is only ever used as a ValueWriter, so a context of any other type throws
        // ClassCastException here.
        ValueWriter writer = (ValueWriter) objectEncoderContext;
        String content = ((ContentHolder) input).content;
        writer.writeObject(CONTENT_KEY, content);
    }

}
