/*
 * An encoder whose kind decides its behaviour. Kind 1 writes a Map.Entry's key and value to a
 * ValueWriter under MAP_KEY and MAP_VALUE. Every other kind throws EncodingException naming the
 * object's class.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

public final class MapEntryEncoder implements Encoder {
    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object object, Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                ValueWriter valueWriter = (ValueWriter) obj;
                // Kind 0 and the default case give the same error. A null object throws
                // NullPointerException from getClass before the message is built.
                throw new EncodingException("Couldn't find encoder for type " + object.getClass().getCanonicalName());
            case 1:
                // Anything that is not a Map.Entry, or a writer that is not a ValueWriter, throws
                // ClassCastException here.
                Map.Entry entry = (Map.Entry) object;
                ValueWriter valueWriter2 = (ValueWriter) obj;
                Charset charset = EncodingConstants.CHARSET;
                valueWriter2.writeObject(EncodingConstants.MAP_KEY, entry.getKey());
                valueWriter2.writeObject(EncodingConstants.MAP_VALUE, entry.getValue());
                return;
            default:
                ValueWriter valueWriter3 = (ValueWriter) obj;
                throw new EncodingException("Couldn't find encoder for type " + object.getClass().getCanonicalName());
        }
    }
}
