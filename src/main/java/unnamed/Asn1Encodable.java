package unnamed;

/**
 * Marks a value kept as its own ASN.1 type (a distinguished name).
 */
public interface Asn1Encodable extends Element {
}
