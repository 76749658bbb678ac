/*
 * Gives elements a byte encoding and value-based equality, all taken from the ByteValue that
 * subclasses return from getRoot. toBytes writes the root through its plain OutputStream form of
 * writeTo, while getEncoded wraps the buffer in a StreamWriter and passes true.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class AbstractElement implements Element, Encodable {

    /**
     * Writes the root element to a buffer and returns its bytes.
     */
    public final byte[] toBytes() throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        getRoot().writeTo(out);
        return out.toByteArray();
    }


    @Override
    public final byte[] getEncoded() throws IOException
    {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        getRoot().writeTo(new StreamWriter(baos), true);
        return baos.toByteArray();
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof Element)) return false;

        Element that = (Element)other;
        // Any Element, even one of another class, equals this one when valueEquals holds between
        // the two roots.
        return this.getRoot().valueEquals(that.getRoot());

    }


    @Override
    public int hashCode() {
        return getRoot().hashCode();
    }

    @Override
    public abstract ByteValue getRoot();


}
