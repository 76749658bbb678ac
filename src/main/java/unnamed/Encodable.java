package unnamed;

import java.io.IOException;

/**
 * Something with an encoded form, such as a key or an ASN.1 element.
 */
public interface Encodable {
    byte[] getEncoded() throws IOException;
}
