package unnamed;

/**
 * Marks the objects that carry key material or parameters for a cipher.
 */
public interface CipherParams {
}
