package unnamed;

/**
 * Anything that has an ASN.1 form: getRoot gives the value it encodes as.
 */
public interface Element {
    ByteValue getRoot();
}
