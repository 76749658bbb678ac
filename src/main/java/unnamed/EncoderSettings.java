package unnamed;

/**
 * Adds nothing to ValueSupplier2, so it serves only as a distinct type.
 */
public interface EncoderSettings extends ValueSupplier2 {
}
