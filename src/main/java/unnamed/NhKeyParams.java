package unnamed;

/**
 * A NewHope public key: its public data.
 */
public final class NhKeyParams {
    public final byte[] publicData;

    public NhKeyParams(byte[] publicData) {
        this.publicData = publicData;
    }
}
