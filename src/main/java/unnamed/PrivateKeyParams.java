package unnamed;

/**
 * A NewHope private key: its secret coefficients.
 */
public final class PrivateKeyParams {
    public final short[] secretData;

    public PrivateKeyParams(short[] secretData) {
        this.secretData = secretData;
    }
}
