package unnamed;

/**
 * A primitive ASN.1 value as its content octets.
 */
public class DerSequenceEncoder extends DerValue {
    public final byte[] octets;

    public DerSequenceEncoder(byte[] octets) {
        this.octets = octets;
    }
}
