package unnamed;

/**
 * Where encoders are registered for the model classes they write.
 */
public interface EncoderConfig {
    EncoderConfig registerEncoder(Class<?> type, Encoder encoder);

    EncoderConfig registerEncoder(Class<?> type, ValueEncoder encoder);
}
