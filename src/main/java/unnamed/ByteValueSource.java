package unnamed;

/**
 * An encodable value that can give its definite-length form (derive).
 */
public interface ByteValueSource {
    ByteValue derive();
}
