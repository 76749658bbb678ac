package unnamed;

/**
 * A private key as stored: the algorithm it belongs to and the encoded key.
 */
public final class KeyFactory {
    public final AlgorithmIdentifier algorithmId;
    public final byte[] privateKey;

    public KeyFactory(AlgorithmIdentifier algorithmId, byte[] privateKey) {
        this.algorithmId = algorithmId;
        this.privateKey = privateKey;
    }
}
