package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;

/**
 * Collects the encoders of each model class, then writes values as JSON with them. Strings and
 * Booleans are written as they are, null fields are left out, and a value of a class with no
 * encoder throws EncodingException.
 */
public final class ConfigBuilder implements EncoderConfig {
    public final HashMap<Class<?>, Encoder> objectEncoders = new HashMap<>();
    public final HashMap<Class<?>, ValueEncoder> valueEncoders = new HashMap<>();
    public final MapEntryEncoder fallbackEncoder = new MapEntryEncoder(0);

    public ConfigBuilder() {
        valueEncoders.put(String.class, ScalarValueEncoder.STRING);
        valueEncoders.put(Boolean.class, ScalarValueEncoder.BOOLEAN);
    }

    @Override
    public ConfigBuilder registerEncoder(Class<?> type, Encoder encoder) {
        objectEncoders.put(type, encoder);
        valueEncoders.remove(type);
        return this;
    }

    @Override
    public ConfigBuilder registerEncoder(Class<?> type, ValueEncoder encoder) {
        valueEncoders.put(type, encoder);
        objectEncoders.remove(type);
        return this;
    }

    public void encode(Object value, Writer out) throws IOException {
        JsonValueWriter writer = new JsonValueWriter(out, objectEncoders, valueEncoders, fallbackEncoder, true);
        writer.encodeValue(value);
        writer.writer.flush();
    }
}
