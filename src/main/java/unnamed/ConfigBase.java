package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Builder base of the measurement messages, on protobuf-lite's builder. isBuilt turns true once a
 * message is built, so the next mutation copies the instance first (copyOnWrite) instead of
 * changing the built message.
 */
public class ConfigBase extends GeneratedMessageLite.Builder {
    public boolean isBuilt;

    protected ConfigBase(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

    @Override
    public GeneratedMessageLite buildPartial() {
        GeneratedMessageLite message = (GeneratedMessageLite) super.buildPartial();
        isBuilt = true;
        return message;
    }
}
